/*
 * Unit tests of the parameter value types. They cover keyed int lookup with its current key index,
 * the unkeyed int, the one-shot change flags of vBool and vResource, and adding, replacing and
 * removing keys of vKFFloat and vKFInt.
 */
package obteFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import opengl.common_2;

import org.junit.Test;

public class valuesTest {

	@Test
	public void vKFIntHoldsEachKeyUpToTheNext() {
		vKFInt i = new vKFInt();
		i.setKeyframingEnabled(true);
		i.change(0, 1);
		i.change(2, 5);
		i.change(4, 3);
		assertEquals(1, i.getValue(1.9f));
		// getCurrentkey is the index of the key in force at the time last asked for.
		assertEquals(0, i.getCurrentkey());
		assertEquals(5, i.getValue(3.99f));
		assertEquals(1, i.getCurrentkey());
		assertEquals(3, i.getValue(100));
		assertEquals(2, i.getCurrentkey());
		// playscene casts the keys to vInt[]
		vInt[] keys = (vInt[]) i.getKeys();
		assertEquals(2f, keys[1].time, 0);
		// The change flag is true once and then cleared.
		assertTrue(i.getChanged());
		assertFalse(i.getChanged());
	}

	@Test
	public void vKFIntUnkeyedIgnoresTime() {
		vKFInt i = new vKFInt();
		// An unkeyed value ignores the time, here 7, and keeps a single key.
		common_2.currentTime = 7;
		i.setValue(4);
		assertEquals(4, i.getValue(0));
		assertEquals(1, i.getKeys().length);
	}

	@Test
	public void vBoolChangesOncePerChange() {
		vBool b = new vBool();
		b.changevalue();
		assertTrue(b.getValue());
		assertTrue(b.hasChanged());
		assertFalse(b.hasChanged());
		// Writing the field directly raises no change flag.
		b.value = false;
		assertFalse(b.hasChanged());
	}

	@Test
	public void vResourceWasChangedOnceAfterSet() {
		vResource r = new vResource();
		assertFalse(r.wasChanged());
		r.setResource(new resource.resource_textureFile());
		assertTrue(r.wasChanged());
		assertFalse(r.wasChanged());
	}

	@Test
	public void vKFFloatGainsAndLosesKeys() {
		vKFFloat f = new vKFFloat();
		f.setKeyframingEnabled(true);
		f.change(1, 10);
		f.change(3, 30);
		// Keyframing switched on leaves a key at 0, and the time-1 key is replaced, giving keys 0,
		// 1 and 3. At 2 s the value is 22.5, halfway between 15 and 30.
		f.change(1, 15);
		assertEquals(3, f.getKeys().length);
		assertEquals(22.5f, f.getValue(2), 0.001f);
		f.removeAt(3);
		assertEquals(2, f.getKeys().length);
		assertTrue(f.getKeys() instanceof vFloat[]);
		// After the key at 3 is removed, the value holds 15 past the last key.
		assertEquals(15f, f.getValue(2), 0.001f);
		// a time that matches no key removes nothing
		f.removeAt(1.0001f);
		assertEquals(2, f.getKeys().length);
		assertEquals(15f, f.getValue(2), 0.001f);
		vKFInt i = new vKFInt();
		i.setKeyframingEnabled(true);
		i.change(2, 5);
		// No key lies at 1, so the int keeps 5.
		i.removeAt(1);
		assertEquals(5, i.getValue(3));
	}
}
