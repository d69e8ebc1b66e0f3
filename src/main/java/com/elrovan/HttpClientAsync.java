/*
 * Sends one HTTP POST per call on an AsyncTask background thread and returns a request id to the
 * caller at once. The result goes to native code on the UI thread under that id. The body is
 * either a UTF-8 string or URL-encoded form fields built from HttpParam pairs. Only status 200
 * sets success and reads the response. Any other status, an I/O error or a malformed URL leaves
 * the result as it was constructed.
 */
package com.elrovan;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientAsync extends AsyncTask<String, Void, HttpResult>
{
    /**
     * Ids start at 0 and rise by one per request; the counter is static and is never reset.
     */
    private static int nextRequestId = 0;

    private final String body;
    private final HttpParam[] params;
    private final int requestId;

    private HttpClientAsync(int requestId, String body, HttpParam[] params)
    {
        this.requestId = requestId;
        this.body = body;
        this.params = params;
    }

    private HttpResult executeRequest(String... urls)
    {
        HttpResult result = new HttpResult();
        // With no URL, no request is made and the untouched result is returned.
        if (urls.length > 0)
        {
            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "utf-8");
            // Turning off expect-continue sends the body at once, instead of waiting for a 100
            // Continue reply.
            httpParams.setBooleanParameter("http.protocol.expect-continue", false);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            try
            {
                HttpPost httpPost = new HttpPost(new URI(urls[0]));
                // When both are given, params override the body; sendRequest always sets only one.
                if (body != null)
                    httpPost.setEntity(new StringEntity(body, "utf-8"));
                if (params != null)
                {
                    // The capacity of 2 is only a starting size; the list grows to hold every
                    // param.
                    List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>(2);
                    for (HttpParam param : params)
                    {
                        list.add(new BasicNameValuePair(param.getName(), param.getValue()));
                    }

                    httpPost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
                }
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // Any other code, including other 2xx codes such as 201, counts as failure, and
                // the body is not read.
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    result.success = true;
                    result.response = EntityUtils.toString(httpResponse.getEntity());
                }
            }
            catch (IOException | URISyntaxException ex) { }
            finally
            {
                // Runs in every case, including after an exception, so the client's connections
                // are always shut down.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * The id is returned before the request has run, so the caller can match it to the later
     * native callback.
     */
    public static int sendRequest(String url, String body)
    {
        int id = nextRequestId++;
        new HttpClientAsync(id, body, null).execute(url);
        return id;
    }

    public static int sendRequest(String url, HttpParam[] params)
    {
        int id = nextRequestId++;
        new HttpClientAsync(id, null, params).execute(url);
        return id;
    }

    @Override
    protected HttpResult doInBackground(String... urls)
    {
        return executeRequest(urls);
    }

    @Override
    protected void onPostExecute(HttpResult result)
    {
        Log.Info("HttpClientAsync.onPostExecute id:" + requestId + ", success:" + result.success + ", response:" + result.response);
        JniWrapper.nativeHttpResponse(requestId, result.success, result.response);
    }
}
