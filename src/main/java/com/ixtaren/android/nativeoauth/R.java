package com.ixtaren.android.nativeoauth;

public final class R {

    public static final class id {

        public static final int frame = 2131230966;
    }

    public static final class string {

        public static final int loading = 2131558673;
    }

    public static final class layout {

        public static final int loading = 2131361882;
    }

    public R() {
    }
}
