// Stand-in for com.google.android.material.textfield.TextInputLayout: its end layout's icon view.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final EndLayout endLayout = new EndLayout();

    public TextInputLayout(Context context) {
        super(context);
        // Material uses a CheckableImageButton here, not a plain ImageButton.
        endLayout.endIconView = new ImageButton(context);
        addView(endLayout.endIconView);
    }

    public static final class EndLayout {
        public View endIconView;
    }
}
