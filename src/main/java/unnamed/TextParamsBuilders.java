/*
 * Wraps PrecomputedText.Params.Builder construction from a TextPaint, so callers get a builder to
 * set text layout parameters before calling build.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

/** Creates builders for {@link PrecomputedText.Params}. */
public abstract class TextParamsBuilders {
  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
    return new PrecomputedText.Params.Builder(textPaint);
  }
}
