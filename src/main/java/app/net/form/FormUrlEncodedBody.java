package app.net.form;

import org.apache.http.protocol.HTTP;

import org.apache.http.client.utils.URLEncodedUtils;

import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public class FormUrlEncodedBody extends StringEntity {
    public FormUrlEncodedBody(Iterable iterable, Charset charset) {
        // Encoding falls back to HTTP.DEF_CONTENT_CHARSET when charset is null, but the media type is built from the
        // argument as passed.
        super(URLEncodedUtils.format(iterable, charset != null ? charset : HTTP.DEF_CONTENT_CHARSET), ContentType.create("application/x-www-form-urlencoded", charset));
    }
}
