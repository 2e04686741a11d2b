/*
 * Serves ExoPlayer reads from an encrypted local file, decrypting on the fly from a requested
 * start position. open builds a SeekableCipherInputStream over the file, seeks to the spec
 * position by recomputing the cipher counter, and works out how many bytes remain. read then hands
 * out decrypted bytes and counts down that total, and close releases the stream. The remaining
 * count, the stream and the opened flag are shared state that open sets, read uses and close
 * resets. The HTTP-specific calls do nothing or return empty values, and the TransferListener
 * given to the constructor is told of the start, each transfer and the end.
 */
package com.privator.app.fam.player;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedFileDataSource implements HttpDataSource {

    private final TransferListener listener;
    private Cipher cipher;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    private SeekableCipherInputStream cipherStream;
    private Uri uri;
    DataSpec dataSpec;
    private long remaining;
    /**
     * Blocks a second open, and makes close report the transfer end only for a source that was
     * opened.
     */
    private boolean opened;
    /**
     * True when the URI scheme starts with http; passed to every listener callback.
     */
    private boolean isHttp;

    public EncryptedFileDataSource(Cipher cipher, SecretKeySpec key, IvParameterSpec iv, TransferListener listener) {
        this.cipher = cipher;
        this.key = key;
        this.iv = iv;
        this.listener = listener;
    }

    private void resolveLength(DataSpec dataSpec) throws IOException {
        long resolvedLength;
        // A length in the spec wins. Otherwise the raw stream's available() count after the seek
        // becomes the remaining length.
        if (dataSpec.length != C.LENGTH_UNSET) {
            resolvedLength = dataSpec.length;
        } else if ((resolvedLength = cipherStream.available()) == Integer.MAX_VALUE) {
            // The stream cannot report the length.
            resolvedLength = C.LENGTH_UNSET;
        }
        remaining = resolvedLength;
    }

    private int clampToRemaining(int bytesToRead) {
        // With 100 bytes left, a 4096-byte request is cut to 100; with an unknown length the
        // request passes through unchanged.
        return remaining == C.LENGTH_UNSET ? bytesToRead : (int) Math.min(remaining, bytesToRead);
    }

    private void openFile() throws FileNotFoundException {
        // Only the URI's path is used, so the scheme plays no part in opening the file.
        File file = new File(uri.getPath());
        if (file.exists()) {
            FileInputStream fileInputStream = new FileInputStream(file);
            cipherStream = new SeekableCipherInputStream(fileInputStream, cipher, key, iv);
        } else {
            throw new FileNotFoundException(uri.getPath());
        }
    }

    private void seekTo(DataSpec dataSpec) throws IOException {
        cipherStream.seek(dataSpec.position);
    }

    /**
     * A listener can be supplied only through the constructor; this call is ignored.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public void clearAllRequestProperties() {
    }

    @Override
    public void clearRequestProperty(String name) {
    }

    @Override
    public void close() {
        uri = null;
        try {
            try {
                if (cipherStream != null) {
                    cipherStream.close();
                }
            }
            catch (IOException e) {
                throw new EncryptedFileDataSourceException(e);
            }
        } catch (EncryptedFileDataSourceException e) {
            e.printStackTrace();
        } finally {
            cipherStream = null;
            // A failed open or a second close does not report a transfer end.
            if (opened) {
                opened = false;
                if (listener != null) {
                    listener.onTransferEnd(this, dataSpec, isHttp);
                }
            }
        }
    }

    @Override
    public int getResponseCode() {
        // No HTTP exchange takes place, so the code is 0 and there are no headers.
        return 0;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long open(DataSpec dataSpec) {
        // A second open returns the current remaining count without reopening or seeking.
        if (opened) return remaining;
        this.uri = dataSpec.uri;
        this.dataSpec = dataSpec;
        isHttp = uri.getScheme() != null && uri.getScheme().startsWith("http");
        try {
            // Failures here are rethrown unchecked. The source is then not marked opened and the
            // transfer start is not reported.
            openFile();
            seekTo(dataSpec);
            resolveLength(dataSpec);
        } catch (IOException e) {
            try {
                throw new EncryptedFileDataSourceException(e);
            } catch (EncryptedFileDataSourceException ex) {
                throw new IllegalStateException(ex);
            }
        }
        opened = true;
        if (listener != null) {
            listener.onTransferStart(this, dataSpec, isHttp);
        }
        return remaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (length == 0) return 0;
        else if (remaining == 0) return C.RESULT_END_OF_INPUT;
        else {

            int bytesRead = 0;
            int bytesToRead = clampToRemaining(length);

            try {
                bytesRead = cipherStream.read(buffer, offset, bytesToRead);
            } catch (IOException e) {
                try {
                    throw new EncryptedFileDataSourceException(e);
                } catch (EncryptedFileDataSourceException ex) {
                    throw new IllegalStateException(ex);
                }
            }

            // If a length was expected, hitting the end early is rethrown unchecked; otherwise
            // callers see end of input.
            if (bytesRead == -1) {
                if (remaining != C.LENGTH_UNSET) {
                    try {
                        throw new EncryptedFileDataSourceException(new EOFException());
                    } catch (EncryptedFileDataSourceException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
                return C.RESULT_END_OF_INPUT;
            } else {
                if (remaining != C.LENGTH_UNSET) {
                    // Only a known length is counted down, so once it reaches zero the next read
                    // returns end of input.
                    remaining -= bytesRead;
                }
                if (listener != null) {
                    listener.onBytesTransferred(this, dataSpec, isHttp, bytesRead);
                }
                return bytesRead;
            }
        }
    }

    @Override
    public void setRequestProperty(String name, String value) {
    }

    /**
     * Wraps I/O failures. open and read rethrow it inside IllegalStateException, because their
     * signatures here declare no checked exceptions.
     */
    public final static class EncryptedFileDataSourceException extends IOException {

        public EncryptedFileDataSourceException(IOException cause) {
            super(cause);
        }

    }

    /**
     * Keeps the raw stream so that available and seek bypass decryption. The cipher object is
     * shared with the parent stream, so re-initialising it in seek changes what later reads
     * decrypt.
     */
    public static class SeekableCipherInputStream extends CipherInputStream {

        private Cipher cipher;
        private IvParameterSpec iv;
        private SecretKeySpec key;
        private InputStream stream;

        public SeekableCipherInputStream(InputStream is, Cipher c, SecretKeySpec key, IvParameterSpec iv) {
            super(is, c);
            this.stream = is;
            this.cipher = c;
            this.key = key;
            this.iv = iv;
        }

        @Override
        public int available() throws IOException {
            return stream.available();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return super.read(b, off, len);
        }

        public long seek(long position) throws IOException {
            // Skips raw bytes first and then resets the cipher to match. The arithmetic assumes a
            // counter-mode cipher with 16-byte blocks whose counter is the IV read as an unsigned
            // big-endian number.
            long skipped = this.stream.skip(position);
            try {
                // Position 40 gives remainder 8 and block 2, so the counter becomes IV + 2 and 8
                // keystream bytes are then discarded.
                int remainder = (int) (position % 16);
                long blockNumberToSkip = (position - remainder) / 16;
                BigInteger blockOffset = BigInteger.valueOf(blockNumberToSkip);
                byte[] ivArray = new BigInteger(1, iv.getIV())
                        .add(blockOffset)
                        .toByteArray();
                // BigInteger drops leading zero bytes, so a short result is left-padded to 16
                // bytes.
                if (ivArray.length < 16) {
                    byte[] destIvArray = new byte[16];
                    int srcOffset = 16 - ivArray.length;
                    System.arraycopy(ivArray, 0, destIvArray, srcOffset, ivArray.length);
                    ivArray = destIvArray;
                }
                // Takes the last 16 bytes. This drops the extra byte BigInteger adds when the top
                // bit is set or when the sum reaches 2^128, so the counter wraps modulo 2^128.
                IvParameterSpec newIvSpec = new IvParameterSpec(ivArray, ivArray.length - 16, 16);
                this.cipher.init(Cipher.ENCRYPT_MODE, this.key, newIvSpec);
                // Running remainder zero bytes through the cipher advances the keystream to the
                // byte inside the block where reading resumes.
                byte[] dummy = new byte[remainder];
                cipher.update(dummy, 0, dummy.length, dummy);
                Arrays.fill(dummy, (byte) 0);
                return skipped;
            } catch (Exception e) {
                return 0;
            }
        }


    }
}
