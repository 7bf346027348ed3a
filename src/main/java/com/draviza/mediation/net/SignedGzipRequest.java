/*
 * Volley request that signs each call with an HTTP Signatures header and sends its body as
 * gzip-compressed, Base64-encoded JSON in the form field appJson. Callers fill body with
 * addBodyParam and params with addParam. Volley then calls getHeaders, which signs the URL's last
 * path segment with the current date, and getParams, which serializes and compresses body. On
 * reply, parseNetworkResponse inflates gzip bodies and wraps the text with params and the
 * ErrorCallback in an AdResponseEnvelope, which deliverResponse passes to the listener. The params
 * table is not sent.
 */
package com.draviza.mediation.net;

import android.util.Base64;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.helper.DeviceUtils;
import com.draviza.mediation.models.AdResponseEnvelope;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.tomitribe.auth.signatures.Signature;
import org.tomitribe.auth.signatures.Signer;

public class SignedGzipRequest extends Request
{
    private static String secretInfix = "e";
    /**
     * params holds local values returned with the response inside the envelope; body holds the
     * pairs serialized into the request JSON.
     */
    private Hashtable<String, Object> params = null;
    private String signatureDate;
    private String signature;
    private Hashtable<Object,Object> body = null;
    private HttpMethod method;
    private Response.Listener 	listener;
    private ErrorCallback callback;

    /**
     * The codes match Volley's Request.Method constants, which the constructor passes to super.
     */
    public enum HttpMethod
    {
        GET(0),
        POST(1),
        PUT(2),
        DELETE(3);
        int code;

        HttpMethod(int code)
        {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public SignedGzipRequest(HttpMethod method, RequestCode route, ErrorCallback callback
            , Class clazz, Response.Listener listener
            , Response.ErrorListener errorListener)
    {
        super(method.getCode(), route.urlFor(route), errorListener);
        this.method = method;
        this.listener = listener;
        this.callback = callback;
    }


    /**
     * Builds the JSON by hand from the Hashtable, so key order follows Hashtable enumeration
     * rather than insertion order. Returns an empty string when no pair was ever added.
     */
    public String bodyToJson() {
        if (body != null) {
            StringBuilder  json = new StringBuilder();
            Enumeration<Object> keys = body.keys();
            json.append("{");
            while(keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object val = body.get(key);

                // stats are not added to the body
                if (!"stats".equals(key)) {
                    // a comma goes before each pair but the first one written
                    if (json.length() > 1) {
                        json.append(',');
                    }
                    // These three values are inserted raw, so they must already be valid JSON
                    // text. For example, {width=320, appId=abc} gives {"width":320,"appId":"abc"},
                    // though the order may differ.
                    if ("adsQueueEventStats".equals(key) || "height".equals(key) || "width".equals(key)) {
                        // these values are written without quotes
                        json.append("\"");
                        json.append(key);
                        json.append("\"");
                        json.append(":");
                        json.append(val);
                    }
                    else {
                        // All other values are written as escaped JSON strings.
                        json.append("\"");
                        json.append(key);
                        json.append("\"");
                        json.append(":");
                        // JSONObject.quote adds the surrounding quotes and escapes the content, so
                        // a"b becomes "a\"b".
                        json.append(JSONObject.quote(String.valueOf(val)));
                    }
                }
            }
            json.append("}");
            return json.toString();
        }
        return "";
    }
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        String parsed;
        final String contentEncoding = response.headers.get("Content-Encoding");
        try {
            // Both labels are inflated as gzip. Any other encoding is decoded as text, using the
            // charset from the headers and defaulting to UTF-8.
            if ("gzip".equals(contentEncoding) ||
                    "binary/octet stream".equals(contentEncoding)) {
                GZIPInputStream gStream=
                        new GZIPInputStream(new ByteArrayInputStream(response.data));
                InputStreamReader reader = new InputStreamReader(gStream);
                BufferedReader in=new BufferedReader(reader);
                String read;
                parsed="";
                // readLine drops line breaks, so a multi-line body is joined into one line; for
                // JSON these breaks are only whitespace between tokens.
                while ((read = in.readLine()) != null)
                {
                    parsed += read;
                }
                reader.close();
                in.close();
                gStream.close();
            } else {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
                        "utf-8"));
            }
        } catch (IOException e) {
            // An IOException, for example from a body that is not valid gzip, becomes a ParseError
            // for the error listener.
            return Response.error(new ParseError(e));
        }
        // params is attached here so the dispatcher can read values such as sceneIndex or adType
        // that were set at request time.
        AdResponseEnvelope envelope = new AdResponseEnvelope(parsed, params, callback);
        return Response.success(envelope, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Compresses the bytes and returns them as Base64 without line breaks, ready for a form field.
     * Any failure is logged and rethrown as GzipException.
     */
    public String gzipEncode(byte[] input) throws GzipException {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            out = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(out);
            gzipOutputStream.write(input);
            gzipOutputStream.flush();
            // Closing before toByteArray is needed because the gzip trailer is written only on
            // close, so an earlier read would give a truncated stream. Setting the field to null
            // stops the finally block from closing it again.
            gzipOutputStream.close();
            gzipOutputStream = null;

            final byte[] output = out.toByteArray();
            return Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.d("GZIPOutputStream", e.getMessage());
            throw new GzipException(e);
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception ex) {

                }
            }
        }
    }
    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }

    /**
     * Null values are dropped, which keeps Hashtable from throwing; a repeated key replaces the
     * earlier value.
     */
    public void addBodyParam(Object paramName, Object paramValue) {
        if (paramValue == null) return;
        if (body == null) {
            body = new Hashtable<Object, Object>();
        }
        body.put(paramName, paramValue);
    }

    /**
     * Hashtable rejects a null key or value with NullPointerException, so callers must not pass
     * null here.
     */
    public void addParam(String paramName, Object paramValue) {
        if (params == null) {
            params = new Hashtable<String, Object>();
        }
        params.put(paramName, paramValue);
    }

    /**
     * Signs "(request-target)" and "date" with HMAC-SHA256 under key id "pda", and stores the date
     * string and signature text for getHeaders. If signing throws, both fields keep their previous
     * values.
     */
    public void signRequest(String httpMethod, String resourcePath) {
            String secret = "s" + secretInfix + "cret";
            Date date = new Date();
            // Locale.US keeps day and month names in English, as HTTP dates require; zzz uses the
            // device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            String httpDate = dateFormat.format(date);
            Signature tomitribeSignature = new Signature("pda", "hmac-sha256", null, "(request-target)", "date");
            SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            Signer signer = new Signer(keySpec, tomitribeSignature);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Date", httpDate);

            try {
                Signature signature = signer.sign(httpMethod, resourcePath, headers);

                String signatureValue = signature.toString();
                // Strips the leading scheme word so the header holds only the signature
                // parameters.
                signatureValue = signatureValue.replace("Signature ", "");

                this.signatureDate = httpDate;
                this.signature = signatureValue;

            } catch (Exception e) {
                // can throw exceptions if headers used in #sign is not used / provided in #sign
            }
        }
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Volley's base handling still runs, but the original error is always returned unchanged.
        super.parseNetworkError(volleyError);
        return volleyError;
    }


    @Override
    public Map getHeaders() {
        // Only the final path segment is signed, so a URL ending in /v1/session signs "/session".
        // Signing runs on every call, so each attempt gets a fresh date.
        String[] urlSegment = getUrl().toString().split("/");
        signRequest(this.method.name(), "/" + urlSegment[urlSegment.length-1]);
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Accept-Encoding","gzip");
        headers.put("Content-Encoding","gzip");
        // These values come from signRequest, which must run first, as it does at the top of this
        // method.
        headers.put("DATE",signatureDate);
        headers.put("SIGNATURE",signature);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> webParams = new HashMap<>();
        try {
            CALogManager.Instance().SafeLog(CALogManager.LogType.INFO, this.getClass().getSimpleName(), DeviceUtils.getMethodName(), "Request body : ", bodyToJson());
            // The body is serialized twice, once for the log and once for sending, and getBytes
            // uses the platform default charset, which is UTF-8 on Android.
            webParams.put("appJson", gzipEncode(bodyToJson().getBytes()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return webParams;
    }

}
