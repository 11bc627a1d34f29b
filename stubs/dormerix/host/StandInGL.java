// Stand-in for the device's OpenGL ES driver, which the JVM host doesn't have: a GL11 whose calls
// do nothing, except glGenTextures, which hands out fresh texture names.
package dormerix.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

public class StandInGL {

	private static int m_nNextTexture = 1;

	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						for (int i = 0; i < n; i++) {
							if (args[1] instanceof int[])
								((int[]) args[1])[(Integer) args[2] + i] = m_nNextTexture++;
							else
								((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, m_nNextTexture++);
						}
						return null;
					}
					// Other calls do nothing here and answer zero, unlike real GL.
					Class<?> r = method.getReturnType();
					if (r == boolean.class) return false;
					if (r == int.class) return 0;
					if (r == float.class) return 0f;
					if (r == long.class) return 0L;
					if (r == byte.class) return (byte) 0;
					if (r == short.class) return (short) 0;
					if (r == char.class) return (char) 0;
					if (r == double.class) return 0d;
					return null;
				});
	}
}
