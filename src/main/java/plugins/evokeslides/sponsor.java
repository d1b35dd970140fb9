/*
 * Holds one sponsor slide's background file, duration and priority data, which screen.init reads.
 */
package plugins.evokeslides;

public class sponsor {
  String bgfile;
  int duration;
  float prio;
  static float priosum=0.0f;
  float priostart=0.0f;

}
