/*
 * Builds a full-size image ad from UnitInfo. The image is loaded with Glide from the subtitle
 * field. When the title field is set, a single-line black caption is laid over the image's bottom
 * edge. The caller's width and height only choose how the image is centred and how far the caption
 * is lifted; they are never applied as view sizes.
 */
package ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ads.overlay.UnitInfo;
import util.StringDecoder;

public class ImageAdView extends RelativeLayout {
    private UnitInfo unitInfo;
    private int width;
    private int height;

    public ImageAdView(Context context) {
        super(context);
    }

    private void initView(Context context) {
        // The one-argument constructor never sets unitInfo, so that view stays empty.
        if(unitInfo ==null) {
            return;
        }
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Landscape centres horizontally, portrait vertically, and square both ways. The image
        // itself always fills the parent.
        if(width>height) {
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else if(width<height) {
            p.addRule(RelativeLayout.CENTER_VERTICAL);
        }else {
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        if(!TextUtils.isEmpty(unitInfo.subtitle)) {
            // Skipped when subtitle is empty, which leaves a blank ImageView in place.
            Glide.with(context).load(unitInfo.subtitle).into(imageView);
        }
        addView(imageView, p);

        if(!TextUtils.isEmpty(unitInfo.title)){
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(ALIGN_BOTTOM, imageView.getId());
            textParams.addRule(CENTER_HORIZONTAL);
            if(width<height){
                // Portrait only. For example, width 300 and height 500 give a 100 px bottom
                // margin, which lifts the caption above the image's bottom edge.
                textParams.bottomMargin = (height - width)/2;
            }
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            // TruncateAt.valueOf throws IllegalArgumentException if the decoded name matches no
            // constant.
            textView.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode(new byte[]{}, "")));
            textView.setTextColor(Color.BLACK);
            textView.setText(unitInfo.title);
            addView(textView, textParams);
        }
    }

    public ImageAdView(Context context, UnitInfo unitInfo, int width, int height) {
        super(context);
        this.unitInfo = unitInfo;
        this.width = width;
        this.height = height;
        initView(context);
    }
}
