/*
 * Hosts one WebView that loads one of ten sites chosen from an icon bar, with an extra row of
 * icons that a menu icon shows and hides. onCreate finds the views, opens Facebook first, installs
 * a WebViewClient and registers this activity as the click listener for every icon. Each site tap
 * sets the title, appends a name to stackArrayList, loads the site's URL, resets all icons through
 * iconSetter and then marks the chosen one as selected. The mode extra, read once, decides both
 * the icon set and whether injectCSS adds a dark stylesheet to each page that becomes visible.
 */
package com.example.darkmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Shows one social site at a time in a WebView, switched from the icon bar. Mode MODE_NIGHT_YES
 * gives the dark look and injects a dark stylesheet into each page.
 */
public class WebviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The overflow row toggled by moreImage; isLayoutVisible tracks whether it is shown and starts
     * false.
     */
    public LinearLayout linearMore;
    private Context context;
    private TextView appNameTextView;
    private ImageView homeImage,tumblerImage,pinterstImage,youtubeImage,linkedinImage,facebookImage,messangerImage,instagramImage,twitterImage,moreImage,quoraImage,redditImage;
    public WebView webView;
    private LinearLayout linearTop,linear;
    public ProgressBar progressBar;
    public boolean isLayoutVisible=false;
    /**
     * Runs the delayed hide of linearMore; at most one hide is pending, since each toggle clears
     * earlier callbacks before posting.
     */
    private Handler moreHandler=new Handler();
    /**
     * Gets one site name per site tap, plus the first Facebook load; nothing here removes entries,
     * so it grows with every tap.
     */
    private ArrayList<String> stackArrayList=new ArrayList<>();
    /**
     * Compared only against MODE_NIGHT_YES, in iconSetter and in the page-visible callback.
     */
    public int mode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        context=this;
        // Stores this instance in the static field that the home icon later finishes.
        activity=this;
        // -1 when the extra is absent. Only MODE_NIGHT_YES selects dark mode.
        mode=getIntent().getIntExtra("mode",-1);
        appNameTextView=findViewById(R.id.appNameTextView);
        homeImage=findViewById(R.id.homeImage);
        moreImage=findViewById(R.id.moreImage);
        instagramImage=findViewById(R.id.InstagramImage);
        twitterImage=findViewById(R.id.twitterImage);
        quoraImage=findViewById(R.id.quoraImage);
        redditImage=findViewById(R.id.redditImage);
        pinterstImage=findViewById(R.id.pinterstImage);
        tumblerImage=findViewById(R.id.tumblerImage);
        facebookImage=findViewById(R.id.facebookImage);
        messangerImage=findViewById(R.id.messangerImage);
        linkedinImage=findViewById(R.id.LinedInImage);
        youtubeImage=findViewById(R.id.youtubeImage);
        webView=findViewById(R.id.webview);
        linear=findViewById(R.id.linear);
        linearTop=findViewById(R.id.linearTop);
        linearMore=findViewById(R.id.linearMore);
        progressBar=findViewById(R.id.progressBar);
        // JavaScript must be on both for the sites and for the javascript: URL that injectCSS
        // loads.
        webView.getSettings().setJavaScriptEnabled(true);
        stackArrayList.add("facebook");
        appNameTextView.setText("Facebook");
        // iconSetter overwrites every icon with its unselected image, so it must run before the
        // Facebook icon is marked selected.
        iconSetter();
        facebookImage.setImageResource(R.mipmap.facebook_selected);
        webView.loadUrl("https://www.facebook.com");
        webView.setWebViewClient(new WebViewClient(){
            String currentUrl;
            // Returning false lets the WebView load the URL itself, which happens for any URL
            // starting with "http". All other URLs stay out of the WebView: an intent: URL whose
            // parsed intent carries browser_fallback_url loads that fallback instead, and every
            // other scheme, or an intent: URL that fails to parse or has no fallback, is dropped
            // by returning true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentUrl=url;
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    // check for intent urls
                    if (url.startsWith("intent")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null) {
                                webView.loadUrl(fallbackUrl);
                                return true;
                            }
                        } catch (URISyntaxException e) { }
                    }
                    return true;
                }
                return false;
            }
            // Fires for each navigation once the previous page is no longer drawn, so every new
            // document gets its own style element.
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // apply the dark stylesheet in night mode
                if (mode==AppCompatDelegate.MODE_NIGHT_YES){
                    injectCSS();
                }
                super.onPageCommitVisible(view, url);
            }

            // Hides the progress bar once any page finishes, the first load included.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Listeners are attached last, after every view field has been found.
        listners();
    }
 //----------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()   {}

    private static WebviewActivity activity;

    /**
     * Puts every bar icon back to its unselected image for the current mode. In dark mode it also
     * paints the three layouts #212121 and the title white; in light mode it leaves backgrounds
     * and text color as the layout sets them. Callers set the selected icon afterwards, because
     * this call would overwrite it.
     */
    private void iconSetter() {
        if (mode==AppCompatDelegate.MODE_NIGHT_YES){
            linear.setBackgroundColor(Color.parseColor("#212121"));
            linearTop.setBackgroundColor(Color.parseColor("#212121"));
            linearMore.setBackgroundColor(Color.parseColor("#212121"));

            appNameTextView.setTextColor(Color.parseColor("#FFFFFF"));

            homeImage.setImageResource(R.mipmap.back_button_white);
            tumblerImage.setImageResource(R.mipmap.tumblr_white);
            messangerImage.setImageResource(R.mipmap.messenger_white);
            facebookImage.setImageResource(R.mipmap.facebook_white);
            pinterstImage.setImageResource(R.mipmap.pinterest_white);
            moreImage.setImageResource(R.mipmap.menu_button_nightmode);
            instagramImage.setImageResource(R.mipmap.instagram_white);
            twitterImage.setImageResource(R.mipmap.twitter_white);
            youtubeImage.setImageResource(R.mipmap.youtube_white);
            linkedinImage.setImageResource(R.mipmap.linkedin_white);
            redditImage.setImageResource(R.mipmap.reddit_white);
            quoraImage.setImageResource(R.mipmap.quora_white);
        }else {
            homeImage.setImageResource(R.mipmap.back_button_black);
            pinterstImage.setImageResource(R.mipmap.pinterest_black);
            facebookImage.setImageResource(R.mipmap.facebook_black);
            messangerImage.setImageResource(R.mipmap.messenger_black);
            tumblerImage.setImageResource(R.mipmap.tumblr_black);
            instagramImage.setImageResource(R.mipmap.instagram_black);
            moreImage.setImageResource(R.mipmap.menu_button_daymode);
            twitterImage.setImageResource(R.mipmap.twitter_black);
            youtubeImage.setImageResource(R.mipmap.youtube_black);
            linkedinImage.setImageResource(R.mipmap.linkedin_black);
            redditImage.setImageResource(R.mipmap.reddit_black);
            quoraImage.setImageResource(R.mipmap.quora_black);
        }
    }

    //-----------------------------------------------------------------------------------------------
    private void listners() {
        // Every icon routes to onClick, which tells them apart by view id.
        homeImage.setOnClickListener(this);
        twitterImage.setOnClickListener(this);
        instagramImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        facebookImage.setOnClickListener(this);
        messangerImage.setOnClickListener(this);
        tumblerImage.setOnClickListener(this);
        pinterstImage.setOnClickListener(this);
        youtubeImage.setOnClickListener(this);
        linkedinImage.setOnClickListener(this);
        quoraImage.setOnClickListener(this);
        redditImage.setOnClickListener(this);
    }
    //-----------------------------------------------------------------------------------------------
    public void injectCSS() {
        try {
            // Reads the whole asset into a buffer sized by available() and sends it as Base64.
            // NO_WRAP gives one line with no quotes or line breaks, so the CSS can sit inside the
            // single-quoted JavaScript string without ending it.
            InputStream inputStream = getAssets().open("dark_google_style.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            // Loading a javascript: URL runs the function in the current page, which appends a
            // style element to head; an IO failure such as a missing asset is printed and the page
            // stays as it is.
            webView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // the browser Base64-decodes the stylesheet
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Site icons share one order of steps: title, stack entry, load, iconSetter, then the
        // selected image. Moving iconSetter after the selected image would leave no icon
        // highlighted.
        switch (v.getId()){
            case R.id.homeImage:
                // Finishes through the static reference set in onCreate; with onBackPressed empty,
                // this icon is the way out of the screen.
                activity.finish();
                break;
          case R.id.InstagramImage:
                appNameTextView.setText("Instagram");
                stackArrayList.add("instagram");
                webView.loadUrl("https://www.instagram.com");
                iconSetter();
                instagramImage.setImageResource(R.mipmap.instagram_selected);
                break;
            case R.id.twitterImage:
                appNameTextView.setText("Twitter");
                stackArrayList.add("twitter");
                webView.loadUrl("https://www.twitter.com");
                iconSetter();
                twitterImage.setImageResource(R.mipmap.twitter_selected);
                break;
            case R.id.moreImage:
                if (!isLayoutVisible){
                    isLayoutVisible=true;
                    linearMore.setVisibility(View.VISIBLE);
                }else {
                    isLayoutVisible=false;
                    linearMore.setVisibility(View.GONE);
                }
                // The timer hides the row 5000 ms after the last tap, whatever state the toggle
                // left it in. Each tap cancels the timer of the tap before.
                moreHandler.removeCallbacksAndMessages(null);
                // Example: a tap at 0 s shows the row, a tap at 3 s hides it and restarts the
                // timer, which fires at 8 s and sets the row gone again, changing nothing at that
                // point.
                moreHandler.postDelayed(new Runnable() {  public void run() {
                                isLayoutVisible=false;
                                linearMore.setVisibility(View.GONE);
                            } }, 5000);
                break;
            case R.id.facebookImage:
                appNameTextView.setText("Facebook");
                stackArrayList.add("facebook");
                webView.loadUrl("https://www.facebook.com");
                iconSetter();
                facebookImage.setImageResource(R.mipmap.facebook_selected);
                break;
            case R.id.messangerImage:
                appNameTextView.setText("Messenger");
                stackArrayList.add("messanger");
                // Messenger opens Facebook's messages page rather than a separate site.
                webView.loadUrl("https://www.facebook.com/messages/");
                // Choosing Messenger, Tumblr or Pinterest also hides the overflow row, so the
                // next tap on the more icon opens it again.
                isLayoutVisible=false;
                linearMore.setVisibility(View.GONE);
                iconSetter();
                messangerImage.setImageResource(R.mipmap.messenger_selected);
                break;
            case R.id.tumblerImage:
                appNameTextView.setText("Tumblr");
                stackArrayList.add("tumblr");
                webView.loadUrl("https://www.tumblr.com");
                isLayoutVisible=false;
                linearMore.setVisibility(View.GONE);
                iconSetter();
                tumblerImage.setImageResource(R.mipmap.tumblr_selected);
                break;
            case R.id.pinterstImage:
                appNameTextView.setText("Pinterest");
                stackArrayList.add("pinterest");
                webView.loadUrl("https://www.pinterest.com");
                isLayoutVisible=false;
                linearMore.setVisibility(View.GONE);
                iconSetter();
                pinterstImage.setImageResource(R.mipmap.pinterest_selected);
                break;
           case R.id.youtubeImage:
                appNameTextView.setText("Youtube");
                stackArrayList.add("youtube");
                webView.loadUrl("https://www.youtube.com");
                iconSetter();
                youtubeImage.setImageResource(R.mipmap.youtube_selected);
                break;
            case R.id.LinedInImage:
                appNameTextView.setText("LinkedIn");
                stackArrayList.add("linkedin");
                webView.loadUrl("https://www.linkedin.com");
                iconSetter();
                linkedinImage.setImageResource(R.mipmap.linkedin_selected);
                break;
            case R.id.quoraImage:
                appNameTextView.setText("Quora");
                stackArrayList.add("quora");
                webView.loadUrl("https://www.quora.com");
                iconSetter();
                quoraImage.setImageResource(R.mipmap.quora_selected);
                break;
            // Reddit, like every site except Messenger, Tumblr and Pinterest, leaves linearMore
            // visible or hidden as it was.
            case R.id.redditImage:
                appNameTextView.setText("Reddit");
                stackArrayList.add("reddit");
                webView.loadUrl("https://www.reddit.com");
                iconSetter();
                redditImage.setImageResource(R.mipmap.reddit_selected);
                break;
       }
    }
}
