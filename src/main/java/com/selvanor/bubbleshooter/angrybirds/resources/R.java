package com.selvanor.bubbleshooter.angrybirds.resources;

/** Wrapper class that exposes the resources of an android library. */
public final class R {

    private R() {}

    /** Wrapper class that exposes the layout resources of an android library. */
    public static final class layout {

        public static final int ca_mediated_native_view = 2131361832;

        private layout() {}
    }

    /** Wrapper class that exposes the id resources of an android library. */
    public static final class id {

        public static final int ad_bottom_view = 2131230782;
        public static final int ad_choices_container = 2131230784;
        public static final int ad_top_view = 2131230792;
        public static final int native_ad_body = 2131230883;
        public static final int native_ad_call_to_action = 2131230884;
        public static final int native_ad_frame = 2131230885;
        public static final int native_ad_icon = 2131230886;
        public static final int native_ad_media = 2131230887;
        public static final int native_ad_sponsored_label = 2131230888;
        public static final int native_ad_sub_title = 2131230889;
        public static final int native_ad_title = 2131230890;
        public static final int native_custom_view = 2131230892;

        private id() {}
    }
}
