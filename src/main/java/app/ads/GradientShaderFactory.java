/*
 * Supplies the shader for a ShapeDrawable, which calls resize again when its bounds change, so the
 * gradient always spans the current size. Styles 0 and 1 give vertical linear gradients over the
 * height, and any other style gives a radial gradient.
 */
package app.ads;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
   public final int gradientStyle;

   public GradientShaderFactory(int gradientStyle) {
      this.gradientStyle = gradientStyle;
   }

   @Override
   public final Shader resize(int width, int height) {
      Shader shader;
      switch(this.gradientStyle) {
      case 0:
         // The colours at 0.04 and 0.8 match, so most of the height is one flat colour, with a
         // thin band at the top and a fade over the last fifth.
         shader = new LinearGradient(0.0F, 0.0F, 0.0F, (float)height, new int[]{-10908144, -6372760, -8343745, -8343745, -10908144}, new float[]{0.0F, 0.02F, 0.04F, 0.8F, 1.0F}, Shader.TileMode.CLAMP);
         break;
      case 1:
         shader = new LinearGradient(0.0F, 0.0F, 0.0F, (float)height, new int[]{-14408668, -10000280, -12763586, -12763586, -14408668}, new float[]{0.0F, 0.02F, 0.04F, 0.8F, 1.0F}, Shader.TileMode.CLAMP);
         break;
      default:
         // The gradient is centred on the shape with a radius of half the width; by integer
         // division a 201x100 shape centres at (100, 50).
         shader = new RadialGradient(width / 2, height / 2, (float)width / 2.0F, new int[]{-1593835521, 1358954495, 687865855, 150994943, 16777215}, new float[]{0.0F, 0.3F, 0.56F, 0.82F, 1.0F}, Shader.TileMode.CLAMP);
      }

      return shader;
   }
}
