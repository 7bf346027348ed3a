// Stands in for the Vungle ad renderer's full-screen view: a plain empty layout.
package com.vungle.warren.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.vungle.warren.ui.contract.AdContract;

public class FullScreenAdView extends FrameLayout implements AdContract.AdView {
    public FullScreenAdView(Context context) {
        super(context);
    }
}
