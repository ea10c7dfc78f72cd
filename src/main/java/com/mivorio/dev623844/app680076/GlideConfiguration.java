package com.mivorio.dev623844.app680076;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Images are decoded as ARGB_8888, four bytes per pixel, for full color with alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
