package com.sylarel.enplus.pub.glide;


// SKELETON
public class GlideCircleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
}
