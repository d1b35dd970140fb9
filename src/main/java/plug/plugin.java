package plug;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vColor;
import obteFen.vKFBoolean;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vKeyFramedType;
import obteFen.vResource;

/**
 * Base of every plugin. Its public parameter fields (vKFFloat, vKFInt, vKFBoolean, vBool, vColor,
 * vResource, v2DPoint) are made and titled by pluginit() before init() runs.
 */
public abstract class plugin implements pluginIF {

	static Class[] parameterTypes = { vKFFloat.class, vKFInt.class, vKFBoolean.class, vBool.class, vColor.class,
			vResource.class, v2DPoint.class };

	public String getName() {
		return getClass().getSimpleName();
	}

	public String getAuthor() {
		return "";
	}

	public float getVersion() {
		return 1.0f;
	}

	public void init() {
	}

	public void render() {
	}

	/**
	 * Runs after init().
	 */
	public void plugInit() {
	}

	/**
	 * Creates every null parameter field, titles each parameter with its field name, then calls
	 * init() and plugInit().
	 */
	public void pluginit() {
		try {
			for (Field f : getParameterFields()) {
				Object o = f.get(this);
				if (o == null) {
					o = f.getType().newInstance();
					f.set(this, o);
				}
				// every parameter type has setTitle(String)
				o.getClass().getMethod("setTitle", String.class).invoke(o, f.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		init();
		plugInit();
	}

	/**
	 * The public non-static parameter fields, the base classes' first, each class's in
	 * declaration order.
	 */
	Vector<Field> getParameterFields() {
		Vector<Field> fields = new Vector<Field>();
		Vector<Class> classes = new Vector<Class>();
		for (Class c = getClass(); c != plugin.class; c = c.getSuperclass())
			classes.add(0, c);
		for (Class c : classes)
			for (Field f : c.getDeclaredFields())
				if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers()))
					for (Class t : parameterTypes)
						if (f.getType() == t)
							fields.add(f);
		return fields;
	}

	/**
	 * The parameter objects in declaration order.
	 */
	public Vector getParameters() {
		Vector v = new Vector();
		try {
			for (Field f : getParameterFields())
				if (f.get(this) != null)
					v.add(f.get(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * The keyframed parameters (vKFFloat, vKFInt, vKFBoolean) in declaration order.
	 */
	public Vector getKeyframedParameters() {
		Vector v = new Vector();
		for (Object o : getParameters())
			if (o instanceof vKeyFramedType)
				v.add(o);
		return v;
	}
}
