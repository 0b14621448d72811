package com.app.connectin.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.app.connectin.Activity.PostDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the app: long texts cut short behind a "view more" link, and YouTube links
 * turned into an embedded player. Not to be confused with android.text.TextUtils.
 */
public class TextUtils {

    /**
     * The eleven-character video id in the usual YouTube link forms: watch?v=, youtu.be/,
     * embed/, v/ and shorts/.
     */
    private static final Pattern YOUTUBE_VIDEO_ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:[^#]*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})",
            Pattern.CASE_INSENSITIVE);

    /**
     * Returns the video id of a YouTube link, for example "E4n7BQkOQ_s" for
     * "http://youtu.be/E4n7BQkOQ_s", or null when the text is no YouTube video link.
     */
    public static String extractYouTubeVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_VIDEO_ID.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Returns an HTML page that fills a WebView with the YouTube player of the given link, or ""
     * when the link names no video.
     */
    public static String getFrameURL(String url) {
        String videoId = extractYouTubeVideoId(url);
        if (videoId == null) {
            return "";
        }
        return "<html><body style=\"margin:0;padding:0;height:100%;\">"
                + "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + videoId
                + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
    }

    /**
     * Cuts the text of tv to maxLine lines followed by expandText as a link that shows the whole
     * text again. Nothing is cut when the text is not longer, or when viewMore is false. Works
     * before layout too: the cut then waits for the first layout pass.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText,
                                             boolean viewMore) {
        if (!viewMore) {
            return;
        }
        final CharSequence fullText = tv.getText();
        cutAfterLayout(tv, maxLine, expandText, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tv.setText(fullText);
            }
        });
    }

    /**
     * Cuts the text of tv to maxLine lines followed by expandText as a link that opens the post
     * postId in the post detail screen.
     */
    public static void clickableIntendedTextView(final Context context, TextView tv, int maxLine, String expandText,
                                                 final String postId) {
        cutAfterLayout(tv, maxLine, expandText, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("post_id", postId);
                context.startActivity(intent);
            }
        });
    }

    private static void cutAfterLayout(final TextView tv, final int maxLine, final String expandText,
                                       final ClickableSpan link) {
        if (tv.getLayout() != null) {
            cut(tv, maxLine, expandText, link);
            return;
        }
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (tv.getLayout() != null) {
                    cut(tv, maxLine, expandText, link);
                }
            }
        });
    }

    /**
     * Keeps the text of the first maxLine lines, less room for "... " and the link on the last
     * line, when the text runs past them (also when the view's own maxLines already cut it).
     */
    private static void cut(TextView tv, int maxLine, String expandText, ClickableSpan link) {
        Layout layout = tv.getLayout();
        CharSequence text = tv.getText();
        int lines = layout.getLineCount();
        if (maxLine <= 0 || lines < maxLine) {
            return;
        }
        int lastLineEnd = layout.getLineEnd(maxLine - 1);
        boolean longer = lines > maxLine || lastLineEnd < text.length()
                || layout.getEllipsisCount(maxLine - 1) > 0;
        if (!longer) {
            return;
        }
        int end = Math.max(0, Math.min(lastLineEnd, text.length()) - expandText.length() - 4);
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        SpannableStringBuilder shortText = new SpannableStringBuilder(text, 0, end).append("... ");
        int linkStart = shortText.length();
        shortText.append(expandText);
        shortText.setSpan(link, linkStart, shortText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(shortText, TextView.BufferType.SPANNABLE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
