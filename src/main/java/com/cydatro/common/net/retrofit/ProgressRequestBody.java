/*
 * Wraps another request body so that writing it also pushes TransferProgress items, of the kind
 * UploadSubscriber handles, to an RxJava emitter; content type and length come straight from the
 * wrapped body. writeTo sends a zero item first, then routes the wrapped body's bytes through a
 * counting sink that compares each new percentage with the last one it sent.
 */
package com.cydatro.common.net.retrofit;

import java.io.IOException;

import io.reactivex.Emitter;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that reports, while it is written, a TransferProgress to the emitter: one when
 * writing starts and then one each time the percentage changes.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final Emitter<Object> emitter;

    public ProgressRequestBody(RequestBody delegate, Emitter<Object> emitter) {
        this.delegate = delegate;
        this.emitter = emitter;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once for the whole write. If the wrapped body reports -1, every percentage stays 0,
        // so only the opening item is ever sent.
        final long total = contentLength();
        emitter.onNext(new TransferProgress(0, total));
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private int percent;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Example: with total 1000 and writes of 300, 300, 300 and 100 bytes, items go out
                // at 30, 60, 90 and 100; a 5-byte write of 1000 stays at 0% and sends nothing.
                written += byteCount;
                TransferProgress progress = new TransferProgress(written, total);
                if (progress.getPercent() != percent) {
                    percent = progress.getPercent();
                    emitter.onNext(progress);
                }
            }
        });
        delegate.writeTo(counting);
        // The buffered wrapper holds bytes until flushed; without this the tail would never reach
        // the counting sink and the final 100% item would not be sent.
        counting.flush();
    }
}
