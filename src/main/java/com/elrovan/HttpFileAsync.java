/*
 * Downloads a URL to a local file path on an AsyncTask background thread. Afterwards it tells
 * native code on the UI thread whether it worked, passing back the url and the path. The body is
 * copied in 4096-byte blocks. Any I/O error, including a malformed URL, gives false.
 */
package com.elrovan;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class HttpFileAsync extends AsyncTask<Void, Void, Boolean>
{
    private final String path;
    private final String url;

    public HttpFileAsync(String url, String path)
    {
        this.url = url;
        this.path = path;
    }

    private Boolean downloadFile()
    {
    	try
    	{
	        URL remoteUrl = new URL(url);
	        // A failure here, such as an unreachable host, is thrown before the output file is
	        // created; the bytes themselves come from the separate stream opened by openStream.
	        remoteUrl.openConnection().connect();
	        // The target is overwritten, and on error a partial file can remain; both streams are
	        // closed either way.
	        try (InputStream input = new BufferedInputStream(remoteUrl.openStream());
	             OutputStream output = new FileOutputStream(path))
	        {
	            byte data[] = new byte[4096];
	            
	            int count = input.read(data);
	            // read returns -1 at end of stream; the loop also stops on 0.
	            while (count > 0)
	            {
	                output.write(data, 0, count);
	                count = input.read(data);
	            }
	            
	            output.flush();
	        }
	        
	        return true;
	    }
	    catch (IOException e) {}
	    
	    return false;
    }

    public static void download(String url, String path)
    {
    	new HttpFileAsync(url, path).execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        return downloadFile();
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        Log.Info("HttpFileAsync.onPostExecute success:" + result + ", saved to: " + path);
        JniWrapper.nativeHttpDownload(result, url, path);
    }
}
