/*
 * A VideoView whose (Context, AttributeSet) constructor is the one layout inflation calls, which
 * lets the class be named in a layout file.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video view of the video_item layout. */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
