/*
 * Base scene-graph node: holds children and renders the enabled ones in ascending order, with
 * lookups and bulk disabling by type code. Sorting is lazy: the first render sorts once and sets
 * isSorted, and addChild does not clear it, so children added later keep their list position until
 * isSorted is reset.
 */
package v3d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Node  implements NodeIF {

	public boolean isSorted = false;
	public int order = 0;
	public int type = NODETYPE_UNKNOWN;
	public boolean enabled = true;
	public String name="no name";
	public List<NodeIF> childs = new ArrayList<NodeIF>();

	public void addChild(NodeIF c) {
		childs.add(c);
	}
	public void setOrder(int o) {
		order=o;
	}


	/**
	 * Does not check its own enabled flag; the parent's renderChilds does.
	 */
	public void render(float time) {

		if (!isSorted)
			sortChilds();
		renderChilds(time);
	}


	public void renderChilds(float time) {
		if (!isSorted)
			sortChilds();

		for (NodeIF n:childs)
			if (n.getEnabled())
				n.render(time);
	}


	public int getOrder() {
			return order;
	}

	// children are rendered in ascending order
	public void sortChilds() {

		System.out.println("sort childs...");
		// Casts each child to Node, so children must extend Node; the sort is stable, so equal
		// orders keep insertion order.
		Collections.sort(childs, new Comparator() {

			public int compare(Object first, Object second)
				{
					Node ia = (Node) first;
					Node ib = (Node) second;
					if(ia.order > ib.order)return 1;
					else if(ia.order < ib.order)return -1;
					else
					return 0;
				}
			});

		isSorted = true;
	}


	public int getNodeType() {
		return type;
	}


	// children of the requested type
	public List<NodeIF> getChilds(int ctype) {
		// Returns a new list; changes to it leave childs alone.
		List ret = new ArrayList<NodeIF>();
		for (NodeIF n:childs)
			if (n.getNodeType() == ctype)
				ret.add(n);
		return ret;
	}

	// how many ?
	public int getNumChilds(int ctype) {
		int count = 0;
		for (NodeIF n:childs)
			if (n.getNodeType() == ctype)
				count++;
		return count;
	}

	/**
	 * Only disables; callers enable the one they want afterwards, as Scene.setCam does.
	 */
	public void disableChildsByType(int t) {
		for (int i = 0; i < childs.size(); i++) {
			int ti =  childs.get(i).getNodeType();
			if (ti == t) {
				childs.get(i).setEnabled(false);
			}
		}
	}



	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setName(String s) {
		name = s;
	}

	public String getName() {
		return name;
	}





}
