// Stand-in for Crosswalk's org.xwalk.core.XWalkView (the Crosswalk web runtime is not served): a view on
// Android's WebView with the members the app calls. It keeps the scripts it is asked to evaluate, and
// calls an added interface's @JavascriptInterface methods the way page script does, on a script thread.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWalkView extends WebView {
    private final Map<String, Object> mInterfaces = new HashMap<>();
    private final List<String> mEvaluatedScripts = new ArrayList<>();

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a page: the content with the url as its base when content is given, else the url. */
    public void load(String url, String content) {
        if (content != null) {
            loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        } else {
            loadUrl(url);
        }
    }

    /** Loads the web app that the manifest at the url describes. */
    public void loadAppFromManifest(String url, String content) {
        load(url, content);
    }

    /** Reloads the page; the mode (normal or ignoring the cache) makes no difference here. */
    public void reload(int mode) {
        reload();
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        synchronized (mInterfaces) {
            mInterfaces.put(name, object);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        synchronized (mEvaluatedScripts) {
            mEvaluatedScripts.add(script);
        }
        super.evaluateJavascript(script, callback);
    }

    /** The scripts evaluated so far, oldest first. */
    public List<String> getEvaluatedScripts() {
        synchronized (mEvaluatedScripts) {
            return new ArrayList<>(mEvaluatedScripts);
        }
    }

    /**
     * Calls name.method(args) as page script does: only a @JavascriptInterface method of an added
     * interface, on a script thread (not the UI thread); returns once the call has returned.
     */
    public Object callJavascriptInterface(String name, String method, Object... args) throws Exception {
        Object target;
        synchronized (mInterfaces) {
            target = mInterfaces.get(name);
        }
        if (target == null) {
            throw new IllegalArgumentException(name + " is not defined");
        }
        Method found = null;
        for (Method candidate : target.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length
                    && candidate.isAnnotationPresent(JavascriptInterface.class)) {
                found = candidate;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException(name + "." + method + " is not a function");
        }
        final Method call = found;
        final Object callTarget = target;
        final Object[] result = new Object[1];
        final Throwable[] error = new Throwable[1];
        Thread scriptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = call.invoke(callTarget, args);
                } catch (InvocationTargetException e) {
                    error[0] = e.getCause();
                } catch (Throwable e) {
                    error[0] = e;
                }
            }
        }, "script");
        scriptThread.start();
        scriptThread.join();
        if (error[0] instanceof Exception) {
            throw (Exception) error[0];
        } else if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        return result[0];
    }
}
