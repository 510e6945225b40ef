package cn.com.en8848.dialog.hg;

/**
 * Web page addresses, shaped like a Kotlin class with a companion object:
 * {@code H5Url.Companion.getPricyUrl()}.
 */
public final class H5Url {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** The privacy policy page. */
        public String getPricyUrl() {
            return "http://www.readingapp.example/privacy.html";
        }
    }
}
