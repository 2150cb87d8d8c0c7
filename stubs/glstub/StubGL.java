// Stand-in for the OpenGL ES 1.1 device, which the build and test machines lack. It draws
// nothing: glGenTextures hands out fresh texture names and every other call answers with nothing
// (0, false or null). Built into the tests and the example only.
package glstub;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

public class StubGL
{
	private static int m_nLastName = 0;

	public static GL11 create()
	{
		return (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
			if (method.getName().equals("glGenTextures") && args[1] instanceof int[])
			{
				int[] names = (int[])args[1];
				// Names never repeat; real GL may reuse deleted ones.
				for (int i = 0; i < (Integer)args[0]; i++)
					names[(Integer)args[2] + i] = ++m_nLastName;
			}
			Class<?> r = method.getReturnType();
			if (r == boolean.class)
				return false;
			if (r == int.class)
				return 0;
			if (r == String.class || !r.isPrimitive())
				return null;
			return null;
		});
	}
}
