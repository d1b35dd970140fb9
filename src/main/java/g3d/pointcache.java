/*
 * Reads a pc2 point cache, a header followed by numSamples frames of numPoints little-endian xyz
 * floats, and plays it back over time. load() must run first; it fills samples, gives each frame a
 * check value and allocates ipVerts. getVertices() maps a time to a frame position, interpolating
 * between two frames into the reused ipVerts array or returning a stored frame at the ends.
 * needsRebuild() reads the oldtime and oldcheck that getVertices() leaves behind to tell whether
 * the vertices change.
 */
package g3d;

import help.log;

import java.io.DataInputStream;
import java.io.FileInputStream;

import opengl.common_2;

/**
 * pointcache class, loads a *.pc2 file and interpolates its samples over time.
 */


public class pointcache {
	int numPoints=0,numSamples=0;
 	/**
 	 * fps is fixed at 30; load reads only startFrame and sampleRate.
 	 */
 	float startFrame=0,sampleRate=0,fps=30;
 	pointcache_points[] samples;
	g3d_vertex[] ipVerts;
 	/**
 	 * Example: fps 30, sampleRate 1, startFrame 0, time 0.5 gives step 15, so the answer is
 	 * whether frames 15 and 16 have different checks; going back in time, or no stored check yet,
 	 * answers true.
 	 */
 	public boolean needsRebuild(float time) {
  	 	 if( oldtime > time) return true;
  	 	 if (oldcheck==0) return true;
		 //interpolate
 		 float step = (time*fps )/sampleRate;
 	 	 int cStep = (int) step;
 	 	 int nextstep = cStep+1;
 	 	 // Positions before the first frame, or whose next frame would pass the last, answer
 	 	 // false.
 	 	 if( nextstep<startFrame || cStep<startFrame) return false;
 	 	 if(cStep>startFrame+numSamples-1) return false;
 	 	 if(nextstep>startFrame+numSamples-1) return false;
 	 	 if(nextstep<numSamples+startFrame && cStep<numSamples+startFrame){
 	 		 if( samples[ nextstep - (int)startFrame].check != samples[ cStep - (int)startFrame ].check )
 	 			 return true;
 	 			 else return false;
 	 	 } else {
 	  	 	 if(oldcheck != samples[cStep].check )
 	 			 return true;
 	 			 else return false;
 	 	 }
 	}
	float oldcheck=0;
	/**
	 * Starts high so the first needsRebuild call sees time moving backwards.
	 */
	float oldtime=999999;
	public g3d_vertex[] getVertices( float time ) {
		   oldtime=time;

		   //interpolate
		   float step = (time*fps )/sampleRate;
		   int cStep = (int) step;
		   // Example: step 15.25 gives cStep 15 and diff 0.25, so x = x15 + (x16 - x15) * 0.25; a
		   // whole step has diff 0 and takes the stored-frame branch.
		   float diff = (step - cStep);
		   int nextstep = cStep+1;

		   //do interpolation
		   if(cStep>=(int)startFrame && nextstep<numSamples+startFrame && cStep<numSamples+startFrame && diff>0){
		       for( int i=0; i<numPoints; i++ ){
		           ipVerts[i].posx = samples[ cStep - (int)startFrame].vertices[i].posx + (samples[ nextstep - (int)startFrame].vertices[i].posx - samples[ cStep - (int)startFrame].vertices[i].posx)*diff;
		           ipVerts[i].posy = samples[ cStep - (int)startFrame].vertices[i].posy + (samples[ nextstep - (int)startFrame].vertices[i].posy - samples[ cStep - (int)startFrame].vertices[i].posy)*diff;
		           ipVerts[i].posz = samples[ cStep - (int)startFrame].vertices[i].posz + (samples[ nextstep - (int)startFrame].vertices[i].posz - samples[ cStep - (int)startFrame].vertices[i].posz)*diff;
		       }
		       // ipVerts is overwritten on every interpolating call, so a caller keeping it sees
		       // later results.
		       return ipVerts;
		   } else {
		       // Times before the start hold the first sample, times past the end the last.
		       cStep -= (int)startFrame;
		       if( cStep >= numSamples-1 ) cStep = numSamples-1;
		       if( cStep < 0 ) cStep = 0;
		       	 // oldcheck changes only here, and the sample's own vertex array is returned.
		       	 oldcheck=samples[cStep].check;
		       	return  samples[cStep].vertices;
		   }


	}
	void load(g3d_body b,String path, String filename){

		try{
		    log.log(100, "loading pointcachefile:"+filename);
		    DataInputStream in;
			 // Reads from the jar when common_2.loadFromJar is set, otherwise from path plus
			 // filename.
			 if(common_2.loadFromJar==true){
     		 in= new DataInputStream( common_2.getJarInputStream( filename));
			}else{
				FileInputStream fstream = new FileInputStream(path+filename );
			      // Get the object of DataInputStream
			 in = new DataInputStream( fstream );
			}
			 String s="";
			 int l=11;
			 byte[] bs=new byte[l];
			 // 11 bytes are logged as text, and the byte after them is skipped before the version.
			 in.read(bs,0,l);
			 s=new String(bs);
			 log.add(s);
			 in.readByte();

		    log.log(100, "fileVersion:"+readIntLittleEndian(in));
		    numPoints = readIntLittleEndian(in );
		        startFrame = readFloatLittleEndian( in );
		            sampleRate = readFloatLittleEndian( in );
		            numSamples = readIntLittleEndian(  in );

		          	log.add("pc2 numPoints:"+numPoints);
		        	log.add("pc2 startFrame:"+startFrame);
		        	log.add("pc2 sampleRate:"+sampleRate);
		        	log.add("pc2 numSamples:"+numSamples);

		            // Create an array for each sample
		            samples = new pointcache_points[numSamples];

		            // Read in all the points for each sample.
		        for( int j=0; j<numSamples; j++ )
		        {
		            samples[j] = new pointcache_points();
		            samples[j].vertices = new g3d_vertex[numPoints];
		            for( int i=0; i<numPoints; i++ )
		            {
		                samples[j].vertices[i] = new g3d_vertex(
		        		readFloatLittleEndian( in ),
		        		readFloatLittleEndian( in ),
		        		readFloatLittleEndian( in ) );
		            }
		            // These checks are what needsRebuild and getVertices compare.
		            samples[j].genCheck();
		        }
		    			ipVerts = new g3d_vertex[numPoints];
		    			for( int i=0; i<numPoints; i++ )ipVerts[i]=new g3d_vertex();

		    			in.close();




	}catch (Exception e){//Catch exception if any
		  // Any read or parse error ends the whole program with exit status 0.
		  e.printStackTrace();
		  System.exit(0);
	}


	}
    /**
     * Assembles four bytes, lowest first: 01 02 00 00 gives 513. The 0xff mask stops a byte such
     * as 0xFF being sign-extended to -1 and filling the upper bits.
     */
    static int readIntLittleEndian( DataInputStream data_in )
    {
      int accum = 0;

      try{
        for ( int shiftBy = 0; shiftBy < 32; shiftBy+=8 )
          accum |= (data_in.readByte() & 0xff) << shiftBy;
      }catch (Exception e ){
      	System.out.println("pointcache error...");
	  e.printStackTrace();
  	System.exit(0);
      }
      return accum;
    }

    /**
     * Same byte order, then the bits are reinterpreted: 00 00 80 3F gives 0x3F800000, which is
     * 1.0f.
     */
    static float readFloatLittleEndian( DataInputStream data_in )
    {
      int accum = 0;

      try{
        for ( int shiftBy = 0; shiftBy < 32; shiftBy+=8 )
          accum |= (data_in.readByte() & 0xff) << shiftBy;
      }catch (Exception e ){
      	System.out.println("pointcache error...");
  		System.exit(0);

      }

      return Float.intBitsToFloat( accum );
    }
}
