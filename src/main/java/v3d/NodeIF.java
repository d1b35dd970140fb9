/*
 * Contract each scene-graph node satisfies; the type codes let Node filter children and let Scene
 * find its cameras among the root's children.
 */
package v3d;

public interface NodeIF {

	public static final int NODETYPE_UNKNOWN=0;
	public static final int NODETYPE_MESHOBJECT=1;
	public static final int NODETYPE_LIGHT=2;
	public static final int NODETYPE_CAMERA=3;
	public static final int NODETYPE_CONTAINER=4;
	public static final int NODETYPE_SHAPE=5;

	public int getOrder();
	public void setOrder(int o);

	public void render(float time);

	public void renderChilds(float time);

	public int getNodeType();


	public void setEnabled(boolean b);

	public boolean getEnabled();


	public void setName(String s);

	public String getName();




}
