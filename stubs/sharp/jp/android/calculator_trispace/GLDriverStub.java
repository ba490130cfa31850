package sharp.jp.android.calculator_trispace;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU driver's GL10, which Robolectric does not have: it renders nothing.
 * glGenTextures hands out fresh texture names, glBindTexture and glVertexPointer are remembered,
 * and each glDrawElements records the bound texture, its index count and the vertices it drew.
 * Every other call does nothing.
 */
class GLDriverStub implements InvocationHandler {
    static class Draw {
        final int texture;
        final int indices;
        final float[] vertices;

        Draw(int texture, int indices, float[] vertices) {
            this.texture = texture;
            this.indices = indices;
            this.vertices = vertices;
        }
    }

    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
    final List<Draw> draws = new ArrayList<>();
    private int lastName;
    private int boundTexture;
    private FloatBuffer vertexPointer;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glGenTextures":
                for (int i = 0; i < (int) args[0]; i++) {
                    ((int[]) args[1])[(int) args[2] + i] = ++lastName;
                }
                break;
            case "glBindTexture":
                boundTexture = (int) args[1];
                break;
            case "glVertexPointer":
                vertexPointer = ((FloatBuffer) args[3]).duplicate();
                break;
            // A real GL10 rasterises the chosen triangles; this only records them, ignoring the
            // index array and stride and copying every float from the vertex pointer's position to
            // its limit.
            case "glDrawElements":
                float[] vertices = new float[vertexPointer.remaining()];
                vertexPointer.duplicate().get(vertices);
                draws.add(new Draw(boundTexture, (int) args[1], vertices));
                break;
        }
        Class<?> type = method.getReturnType();
        return type == int.class ? 0 : type == boolean.class ? false : null;
    }
}
