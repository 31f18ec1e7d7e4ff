package com.weldero.hybris.otmmconnector.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that uses a
 * {@link StopWatch} to perform logging on end of stream.  To keep 
 * StopWatch instance simple, the thread safety for calling 
 * read-methods concurrently in different threads is not checked.
 *
 */
public class StopWatchInputStream extends InputStream {
	private InputStream innerStream;
	private StopWatch stopWatch;
	
	/**
	 * <p>Keeps start/stop state.
	 */
	private boolean isStarted;
	
	/**
	 * <p>Constructs StopWatchInputStream
	 * @param stopWatchName The name of the stop watch. This is needed
	 * to identify this stopwatch in its log messages.
	 * @param wrappedInputStream Wrapped input stream.
	 */
	public StopWatchInputStream(String stopWatchName, InputStream wrappedInputStream) {
		this.stopWatch = new StopWatch(stopWatchName);
		this.innerStream = wrappedInputStream;
	}
	
	/**
	 * Stops and logs only when a read returns -1 after a read has started the watch; a short or
	 * zero-byte read leaves it running.
	 */
	private void markEnd(int bytesReadOrMinus1) {
		if (bytesReadOrMinus1 == -1 && isStarted) {
			this.stopWatch.stopAndLog();
		}
	}
	
	/**
	 * Starts on the first read call only, so the logged time runs from the first read to end of
	 * stream, not from construction.
	 */
	private void markStart() {
		if (!isStarted) {
			this.stopWatch.start();
			isStarted = true;
		}
	}
	
    @Override
	public int read() throws IOException {
    	markStart();
		int b = this.innerStream.read();
		markEnd(b);
		return b;
	}
	

    @Override
	public int read(byte[] b) throws IOException {
    	markStart();
		int bytesRead = this.innerStream.read(b);
		markEnd(bytesRead);
		return bytesRead;
	}
	
    
    @Override
	public int read(byte[] b, int off, int len) throws IOException {
    	markStart();
    	int bytesRead = this.innerStream.read(b, off, len);
    	markEnd(bytesRead);
		return bytesRead;
	}

	
    @Override
	public int hashCode() {
		return innerStream.hashCode();
	}
	
    @Override
	public boolean equals(Object obj) {
		return innerStream.equals(obj);
	}

    /**
     * skip, available, close, mark and reset only delegate and never start or stop the watch, so
     * closing before end of stream logs nothing.
     */
    @Override
	public long skip(long n) throws IOException {
		return this.innerStream.skip(n);
	}
	
    @Override
	public String toString() {
		return this.innerStream.toString();
	}

    @Override
	public int available() throws IOException {
		return this.innerStream.available();
	}

    @Override
	public void close() throws IOException {
		this.innerStream.close();
	}

    @Override
	public void mark(int readlimit) {
		this.innerStream.mark(readlimit);
	}

    @Override
	public void reset() throws IOException {
		this.innerStream.reset();
	}

    @Override
	public boolean markSupported() {
		return this.innerStream.markSupported();
	}
}
