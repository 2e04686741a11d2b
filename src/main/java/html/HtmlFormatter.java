package html;

import android.text.Html;

/**
 * Turns an HTML fragment into its plain text: parse(html).text() gives the text content with the
 * markup removed and runs of white space collapsed to one space.
 */
public final class HtmlFormatter {

    private final String text;

    private HtmlFormatter(String text) {
        this.text = text;
    }

    public static HtmlFormatter parse(String html) {
        return new HtmlFormatter(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString());
    }

    public String text() {
        return text.replaceAll("\\s+", " ").trim();
    }
}
