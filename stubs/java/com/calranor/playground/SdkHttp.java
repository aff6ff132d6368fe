// Stand-in for the Playground native libraries: their HTTP client, as real HTTP requests.
package com.calranor.playground;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.calranor.playground.SdkObjects.NDirector;

/**
 * Sends a request on its own thread and hands the reply body (or the error body) to the
 * callback's OnHttpCallFinished, then marks the callback finished. The second argument the app
 * passes holds the request headers (a JSON object, or "Name: value" lines) and the third the body.
 */
final class SdkHttp
{
    private SdkHttp()
    {
    }

    static void request(final String method, final String url, final String headers, final String body, final NDirector callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String result = "";
                HttpURLConnection connection = null;
                try
                {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    setHeaders(connection, headers);
                    if (body != null && !body.isEmpty() && !method.equals("GET"))
                    {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream())
                        {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = connection.getResponseCode();
                    result = read((status >= 400) ? connection.getErrorStream() : connection.getInputStream());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
                ((HttpResponseExternalCallback) callback.m_self).OnHttpCallFinished(result);
                callback.m_fields.put("finished", Boolean.TRUE);
            }
        }).start();
    }

    private static void setHeaders(HttpURLConnection connection, String headers)
    {
        if (headers == null || headers.trim().isEmpty())
        {
            return;
        }
        try
        {
            Object parsed = SdkJson.parse(headers);
            if (parsed instanceof Map)
            {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) parsed).entrySet())
                {
                    connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            for (String line : headers.split("\r?\n"))
            {
                int colon = line.indexOf(':');
                if (colon > 0)
                {
                    connection.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException
    {
        if (in == null)
        {
            return "";
        }
        try (InputStream stream = in)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) > 0)
            {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
