/*
 * A Swing window that reads a chunked binary file in little-endian byte order and shows one table
 * row per chunk: its id, a name looked up by id, a type label, the payload size, the element count
 * and a preview of the values. main takes the file from the first argument or a file dialog, fills
 * the lookup arrays, builds the window and calls readV3D. The open and reload buttons clear the
 * table and call readV3D again. All of these share static state: filename, model, table, scroll
 * and the input stream in. After each load, search highlights matching cells by wrapping their
 * text in HTML.
 */
package unnamed;

import gui.mainwindow;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import v3d.V3dloader;

public class v3dsimpleview extends JFrame{
	
	public static JTable table;
	String[] columnNames = {"id", "chunkid", "type",
			"size", "num", "content"
	};
	
	/**
	 * Placeholder row of three blanks; DefaultTableModel pads it to the six columns, and every
	 * load removes it before reading.
	 */
	Object[][] data = {
			{"", "", ""}
	};
	static JScrollPane scroll;
	
	static String filename="";
	static DefaultTableModel model;
	static JButton reloadbut;
	static JButton loadbut;
	static JTextField search;
	
	String title="v3d simpleview ";

	v3dsimpleview() {
		
		// With no layout manager every child needs explicit bounds; loadbut and search only get
		// theirs when makeScale runs from the resize listener.
		setLayout(null);
		model =new DefaultTableModel(data, columnNames);
		table =new JTable(model);		
		table.setFillsViewportHeight(true);

		table.getColumn("id").setPreferredWidth(5);
		table.getColumn("chunkid").setPreferredWidth(80);
		table.getColumn("type").setPreferredWidth(40);
		table.getColumn("size").setPreferredWidth(5);
		table.getColumn("num").setPreferredWidth(5);
		table.getColumn("content").setPreferredWidth(500);
		
		
		table.setPreferredScrollableViewportSize(new Dimension(200, 200));
		
		
		setTitle(title+filename);
		
		scroll = new JScrollPane(table);
		
		
		scroll.setBounds(0, 0, 790, 430);
		scroll.setBorder(null);
		add(scroll);
		
		
		reloadbut = new JButton("reload");
		reloadbut.setPreferredSize(new Dimension(20,100));
		
		reloadbut.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) { 
		reloadbut.setEnabled(false);
		loadbut.setEnabled(false);
		table.setEnabled(false);
		setTitle("v3d simple viewer "+filename);
		
		// Rows are removed from the top until the model is empty, so the reread file starts from
		// an empty table.
		while (model.getRowCount() > 0) 
			model.removeRow(0);
		// Rereads the current filename; the read runs synchronously inside this event, between the
		// disable and enable calls.
		readV3D();
		
		
		reloadbut.setEnabled(true);
		loadbut.setEnabled(true);
		table.setEnabled(true);
		
		table.updateUI();
		}
		});
		add(reloadbut);
		
		
		loadbut = new JButton("open...");
		loadbut.setPreferredSize(new Dimension(20,100));
		loadbut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
		setTitle(title+"loading...... ");
				reloadbut.setEnabled(false);
				loadbut.setEnabled(false);
				table.setEnabled(false);
				
				while (model.getRowCount() > 0) 
					model.removeRow(0);
				
				FileDialog fd =new FileDialog(mainwindow.myFrame, "load...", FileDialog.LOAD);
				
		fd.show();
		
		// A cancelled dialog returns no file, and filename then keeps its previous value.
		if ((fd.getDirectory()!=null)&(fd.getFile()!=null))
		{
			filename = fd.getDirectory()+fd.getFile();
		}
		
		fd.dispose();
		reloadbut.setEnabled(true);
		loadbut.setEnabled(true);
		table.setEnabled(true);
				
				// After a cancelled dialog this rereads the previous file; with the empty name set
				// in main, nothing is read.
				readV3D();
		setTitle(title+filename);
		
			}
			});
		loadbut.setPreferredSize(new Dimension(20,100));
		add(loadbut);
		
		search = new JTextField();
		search.addKeyListener(new KeyListener()
		{
		public void keyPressed(KeyEvent e){ 
		};
		public void keyReleased(KeyEvent e){ 
			search();
		};
		
		public void keyTyped(KeyEvent e){ 
		};

		});
		add(search);
		
		 addComponentListener(new ComponentAdapter() {

	                public void componentResized(ComponentEvent evt) {

	                	makeScale();
	                }

 });
		

 this.reloadbut.setBounds(10, 440, 80, 20);
 this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 this.setSize(800, 500);
 this.setVisible(true);
 search.requestFocus();
	}
	
 public static void makeScale() 
 {
		System.out.println("resize");
		// Everything is sized from the first frame, e.g. an 800x500 window gives a 794x440 table,
		// with the controls at y=447.
		scroll.setBounds(0,0, getFrames()[0].getBounds().width-6 , getFrames()[0].getBounds().height-60);
		scroll.updateUI();
		
		reloadbut.setBounds(10, getFrames()[0].getBounds().height-53, 80, 20);
		loadbut.setBounds(110, getFrames()[0].getBounds().height-53, 80, 20);
		search.setBounds(210, getFrames()[0].getBounds().height-53, 180, 20);
		
		reloadbut.updateUI();
 }	
	
	
	/**
	 * Codes for the one-byte type field of each chunk header; chunktypes maps them to the labels
	 * shown in the type column.
	 */
	static int VSTATIC_CHUNK_FLOAT = 1; // we assume: sizeof(float)=4
	static int VSTATIC_CHUNK_INT = 2; // we assume: sizeof(int)=4
	static int VSTATIC_CHUNK_STRING = 3; // byte v[] null-terminated
	static int VSTATIC_CHUNK_EMPTY = 4; // nothing, will be ignored
	static int VSTATIC_CHUNK_BYTE = 5; // byte v[] 
	static int VSTATIC_CHUNK_SHORT = 6;
	
	/**
	 * Indexed directly by chunk id, so 9001 slots are needed for the eof entry at 9000; ids never
	 * set stay null and show as empty names.
	 */
	static String chunkIDtypes[] = new String[9001];
	static String chunktypes[] = new String[256];
	
/**
 * Must run before readV3D, otherwise every name and type column is filled with null.
 */
static void buildChunkTypeArray() {
	chunkIDtypes[1]="v3d version";
	chunkIDtypes[5]="background color";
	chunkIDtypes[10]="animation fps";
	chunkIDtypes[11]="samplerate mesh";
	chunkIDtypes[12]="samplerate anim";
	chunkIDtypes[13]="anim length";
	
	chunkIDtypes[200]="<html><b color='#0099ff'>MESHOBJECT</b></html>";
	chunkIDtypes[201]="name";
	chunkIDtypes[202]="pos";
	chunkIDtypes[203]="rotation";
	chunkIDtypes[204]="scale";
	chunkIDtypes[205]="numvertices";
	chunkIDtypes[206]="numfaces";
	chunkIDtypes[215]="wirecolor";
	chunkIDtypes[216]="normals";
	chunkIDtypes[217]="pos anim";
	chunkIDtypes[218]="roation anim";
	chunkIDtypes[219]="visibility track";
	chunkIDtypes[220]="user property";
	chunkIDtypes[221]="user property value";
	chunkIDtypes[299]="object ende";
	
	chunkIDtypes[301]="mesh vertices";
	chunkIDtypes[302]="faces";
	chunkIDtypes[303]="material";
	chunkIDtypes[304]="texture channel";
	chunkIDtypes[305]="texturecoords";
	chunkIDtypes[306]="texture faces";
	chunkIDtypes[350]="mesh end";
	
	
	chunkIDtypes[400]="<html><b color='#0099ff'>CAMERA</b></html>";
	chunkIDtypes[401]="pos";
	chunkIDtypes[402]="target";
	chunkIDtypes[403]="name";
	chunkIDtypes[404]="rotation";
	chunkIDtypes[405]="fov";
	chunkIDtypes[407]="target anim";
	chunkIDtypes[408]="pos anim";
	
	chunkIDtypes[449]="camera end"; // 400...449 camera
	
	chunkIDtypes[450]="<html><b color='#0099ff'>LIGHT</b></html>";
	chunkIDtypes[451]="name";
	chunkIDtypes[452]="pos";
	chunkIDtypes[453]="color";
	chunkIDtypes[454]="multiplier";
	
	chunkIDtypes[499]="light end";
	
	
	chunkIDtypes[600]="<html><b color='#0099ff'>Material</b></html>";
	chunkIDtypes[601]="name";
	chunkIDtypes[602]="diffuse";
	chunkIDtypes[603]="ambient";
	chunkIDtypes[604]="specular";
	chunkIDtypes[605]="opacity";
	chunkIDtypes[606]="twosided";
	chunkIDtypes[607]="faceted";
	chunkIDtypes[608]="wired";
	chunkIDtypes[609]="specular level";
	chunkIDtypes[610]="glossiness";
	
	chunkIDtypes[631]="map ambient";
	chunkIDtypes[632]="map diffuse";
	chunkIDtypes[633]="map specular";
	chunkIDtypes[634]="map specularlevel";
	chunkIDtypes[635]="map glossiness";
	chunkIDtypes[636]="map selfillumination";
	chunkIDtypes[637]="map opacity";
	chunkIDtypes[638]="map filtercolor";
	chunkIDtypes[639]="map bump";
	chunkIDtypes[640]="map reflection";
	chunkIDtypes[641]="map refraction";
	chunkIDtypes[642]="map displacement";
	
	chunkIDtypes[645]="filename";
	chunkIDtypes[660]="map end";
	chunkIDtypes[699]="material end";
	chunkIDtypes[9000]="eof";
	
	chunktypes[VSTATIC_CHUNK_FLOAT]="floats";
	chunktypes[VSTATIC_CHUNK_INT]="ints";
	chunktypes[VSTATIC_CHUNK_STRING]="string";
	chunktypes[VSTATIC_CHUNK_EMPTY]="empty";
	chunktypes[VSTATIC_CHUNK_BYTE]="bytes";
	chunktypes[VSTATIC_CHUNK_SHORT]="shorts";
	
	
}	

/**
 * Assembles four bytes with the lowest first, e.g. 10 00 00 00 (hex) gives 16; any read error ends
 * the program.
 */
static int readInt ()
{
	int accum = 0;
	
	try {
	
        for ( int shiftBy = 0; shiftBy < 32; shiftBy += 8 ) {
                accum |= ( myReadByte() & 0xff ) << shiftBy ;
        }
	return accum;
	}
	catch (Exception e){System.out.println("binarystream error...");e.printStackTrace();System.exit(0);}
	
	return accum;
	
}


/**
 * arr is shared by every readShort call; in is opened by readV3D and read by myReadByte, readShort
 * and readInt.
 */
static byte[]arr = new byte[2];
static BufferedInputStream in ;
/**
 * Low byte first, e.g. C8 00 (hex) gives 200; the cast sign-extends, so values with the high bit
 * set come back negative, and an exception returns -1.
 */
public static short readShort() {
		 try { 
	
		 in.read(arr, 0, 2);
		 int firstByte = (0x000000FF & arr[0]);
		 int secondByte = (0x000000FF & arr[1]);
		 return (short) ((secondByte << 8)| firstByte);
		
		 }
		 catch (Exception e) {e.printStackTrace();}
		 return  -1;
		 }
/**
 * At end of stream read() leaves the array untouched, so the byte comes back as 0.
 */
public static byte myReadByte()
{
	byte[] b = new byte[1];
	 try {
		 
	
		 in.read(b);
		 }
	 catch (Exception e) {e.printStackTrace();System.exit(0);}
	 
	 return b[0];
}
	
static void readV3D()
{
	long starttime= System.currentTimeMillis();
	 try {
		 
		 if ((filename != null) &(filename != "") )
		 { 
			 System.out.println("read:"+filename);
		    
		    FileInputStream fstream = new FileInputStream(filename);
		    // The file length bounds each chunk's size field below.
		    long fileSize = fstream.getChannel().size();
		    
		  in = new BufferedInputStream(fstream);
			
			//skip first 4 bytes
			
			myReadByte();
			myReadByte();
			myReadByte();
			myReadByte();
			
			
			boolean cont = true;
		    while (cont)
		    {
			
		    	int elements=-1;
		    
		    	// A file that ends before the end chunk stops the read here.
		    	if (in.available() == 0)
		    		throw new IOException("end of file before the end chunk");
		    	 // Each chunk header is 7 bytes: a 2-byte id, a 1-byte type and a 4-byte size
		    	 // counting only the payload that follows.
		    	 int chunkID = readShort();
			 byte chunkTYPE = myReadByte();
			 int size = readInt();
			 // A negative size or one larger than the whole file ends the read with an error row
			 // rather than allocating or reading on from a misaligned header.
			 if (size < 0 || size > fileSize)
				 throw new IOException("invalid chunk size "+size+" for chunk "+chunkID);
		    	// The end chunk's own row is still added; the loop then stops.
		    	if (chunkID == V3dloader.CHUNK_EOF)
		    		cont=false;
		    	String content="";
		    	
		    	// Empty or unknown types match no branch, so no payload is read and elements stays
		    	// -1.
		    	if (chunkTYPE==VSTATIC_CHUNK_FLOAT)
		    	{
		    		// Only the first 100 values go into the preview; the rest are still read so
		    		// the stream stays on the next header, e.g. size 1200 gives 300 floats with
		    		// 100 shown.
		    		elements=size / 4;
		    		for (int i=0;i<elements;i++)
		    		{
		    			if (i<100){
		    			float value = Float.intBitsToFloat(readInt());
		    			content = content+value+"  ";}
		    			else
		    				readInt();
		    			
		    		}
		    	}
		    	if (chunkTYPE==VSTATIC_CHUNK_INT)
		    	{
		    		elements=size / 4;
		    		for (int i=0;i<elements;i++)
		    		{
		    			if (i<100){
		    			int value = readInt();
		    			content = content+value+"  ";
		    			}else readInt();
		    		}
		    	}
		    	
		 
		    	if (chunkTYPE==VSTATIC_CHUNK_SHORT)
		    	{
		    		// Two bytes per element, each decoded by readShort with the same 100-value
		    		// preview limit.
		    		elements=size / 2;
		    		for (int i=0;i<elements;i++)
		    		{
		    			if (i<100){
		    			int value = readShort();
		    			content = content+value+"  ";
		    			}else readShort();
		    		}
		    	}
		    	
		    	if (chunkTYPE==VSTATIC_CHUNK_STRING)
		    	{
		    		// size includes the terminating zero byte, so size 5 reads four characters;
		    		// size 0 makes a negative array size and ends in the error row.
		    		elements=size-1;
		    		byte[] b = new byte[size-1];
		    		 in.read(b,0,size-1);
		    		 content="<html><b>"+ (new String(b))+"</b></html>";
		    		 //skip 0 char
		    		 myReadByte(); 
		    	}
		    	
		    	if (chunkTYPE==VSTATIC_CHUNK_BYTE)
		    	{
		    		// Every byte is listed, signed, so FF (hex) shows as -1.
		    		elements=size;
		    		for (int i=0;i<elements;i++)
		    		{
		    			int v = myReadByte();
		    			
		    			content = content+v+"  ";
		    			
		    		}
		    	}
		    	
		    	
		    	// Both lookups are range-checked because sign extension can make the id (above
		    	// 32767) or the type byte (above 127) negative.
		    	String chunkIDName = (chunkID >= 0 && chunkID < chunkIDtypes.length) ? chunkIDtypes[chunkID] : null;
		    	String chunkTypeName = (chunkTYPE >= 0 && chunkTYPE < chunktypes.length) ? chunktypes[chunkTYPE] : null;
		    	model.insertRow(table.getRowCount(), new Object[]{Integer.valueOf(chunkID), chunkIDName, chunkTypeName, Integer.valueOf(size), Integer.valueOf(elements), content});
		    	
		    }
			in.close();
			fstream.close();
			// Reapplies the current search text to the freshly loaded rows.
			search();
			float time =(float)(System.currentTimeMillis()-starttime)/1000f;
			System.out.println(time+"s");
			
	 }
	}
	 catch (Exception e) {e.printStackTrace();
		 // the stream is closed and the error shown as the table's last row
		 try { if (in != null) in.close(); } catch (IOException e2) {}
		 // Closes the stream and adds one row carrying the exception text, after the rows that
		 // were read before the failure.
		 model.insertRow(table.getRowCount(), new Object[]{null, "error", null, null, null, e.toString()});
	 }
}


	public static void main(String[] args) {
	     try {
	         UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
	        } 
	     
	     catch (Exception ex) {
	         ex.printStackTrace();
	     }
		filename = "";
		// The first command-line argument, if any, is taken as the path and the dialog is skipped.
		if (args.length > 0)filename = args[0]; else {
		
		// no filename given
		
		FileDialog fd =new FileDialog(mainwindow.myFrame, "load...", FileDialog.LOAD);
		
		fd.show();
		
		if ((fd.getDirectory()!=null)&(fd.getFile()!=null))
		{
			filename = fd.getDirectory()+fd.getFile();
		}
		
		fd.dispose();
		}
		
		// The lookup tables are filled before the window is built and the file read, so the first
		// rows already have names.
		buildChunkTypeArray();
		
		new v3dsimpleview();
		readV3D();
		
		
		System.out.println("finished...");
		
	}
	
	/**
	 * Same low-byte-first assembly as readInt, but over a DataInputStream, whose readByte throws
	 * at end of stream and so ends the program.
	 */
	static int readIntLittleEndian ( DataInputStream data_in )
	{
		int accum = 0;
	
		try {
		
	        for ( int shiftBy = 0; shiftBy < 32; shiftBy += 8 ) {
	                accum |= (  data_in.readByte() & 0xff ) << shiftBy ;
	        }
		return accum;
		}
		catch (Exception e){System.out.println(" error...");e.printStackTrace();System.exit(0);}
		
		return accum;
			
	}
	
	/**
	 * Unlike the other readShort this returns an unsigned int, so FF FF (hex) gives 65535 rather
	 * than -1.
	 */
	public static int readShort(DataInputStream in) {
		 try { 
			 byte[] arr=new byte[2];
		 in.read(arr, 0, 2);
		 int firstByte = (0x000000FF & arr[0]);
		 int secondByte = (0x000000FF & arr[1]);
		 return (secondByte << 8)| firstByte;
		
		 }
		 catch (Exception e) {e.printStackTrace();}
		 return  -1;
		 }

	/**
	 * Assembles four bytes low-first, then reinterprets the bits as an IEEE float.
	 */
	static float readFloatLittleEndian(DataInputStream data_in)
	{
		int accum = 0;
		
		try {
		
        for ( int shiftBy = 0; shiftBy < 32; shiftBy += 8 ) {
                accum |= (  data_in.readByte() & 0xff ) << shiftBy;
                
        }}
		catch (Exception e){System.out.println("error...");e.printStackTrace();System.exit(0);}
        
		
		return Float.intBitsToFloat(accum);
	}
	
	/**
	 * Index of the match, counted row by row and left to right, that search scrolls into view.
	 */
	static int searchfound=0;
	/**
	 * Walks every cell, marks those containing the search text regardless of case, unmarks the
	 * rest, and scrolls to the chosen match.
	 */
	static void search ()
	{
		int foundcount=0;
		String marked ="<span style='color:#ffffff;background-color:#FF6600;'> &nbsp;";
		for ( int r=0; r<model.getRowCount(); r++)
	{
			for ( int c=0; c<model.getColumnCount(); c++)
		{
	    Object o = model.getValueAt(r, c);
		String s = "";
		
		   if (o != null) {s=o.toString(); }
		   
		   // Both the search text and the cell text need at least two characters, so a single
		   // typed character clears all marks.
		   if ((s.length() >1) & (s.toLowerCase().contains(search.getText().toLowerCase())) & (search.getText().length()>1) )
		   {
			   if (foundcount==searchfound)
			   {	
				   // The target rectangle starts 40 pixels above the cell and is 70% of the
				   // viewport tall, so the match sits below the top edge rather than against it.
				   Rectangle re = table.getCellRect(r, c, true);
				   re.y-=40;
				   re.height=(int) (scroll.getHeight()*0.7);
				   table.scrollRectToVisible(re);
			   }
	foundcount++;
			   // Any existing mark is stripped first, so repeated searches do not stack spans;
			   // numeric cells become HTML strings once marked.
			   s=s.replace("<html>"+marked, "<html>");
			   if (s.contains("<html>"))
			   model.setValueAt(s.replace("<html>", "<html>"+marked), r,c);
			   else
				   model.setValueAt("<html>"+marked+s, r,c);
			   
		   }
		   else 
		   {
			   // Only cells carrying the mark are rewritten, so unmatched plain cells keep their
			   // original objects.
			   if (s.contains("<html>"+marked)){
				   s=s.replace("<html>"+marked, "<html>");
				   model.setValueAt(s, r, c);
			   }
		   }
		   
		}
	}
			   
		   
		}
	
}
