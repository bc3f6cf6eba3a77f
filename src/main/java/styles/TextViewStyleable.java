package styles;

import com.cytator.textgram.writeonphotos.R;

/**
 * Styleable attribute sets of the app's own text views.
 */
public final class TextViewStyleable {
    /** CustomTextView: stroke colour, then stroke width. */
    public static final int[] STROKE_TEXT_VIEW = R.styleable.StrokeTextView;

    private TextViewStyleable() {
    }
}
