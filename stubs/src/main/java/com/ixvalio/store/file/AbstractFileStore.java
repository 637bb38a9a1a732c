// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.store.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ixvalio.util.ByteBuffer;

/**
 * An append-only file of records, read forwards or backwards. The file is {@code <prefix>.<version>}, the version
 * being a 13-digit zero-padded time in millis (unique and increasing, so file names sort by age). A writer rolls to a
 * new version when a record would take a non-empty file past maxFileSize bytes; a record is never split.
 * <p>
 * Record: 0xCA, int32 length (big-endian), payload, int32 length, 0xDB.
 */
public abstract class AbstractFileStore {
	private static final char SEP = '.';
	private static final byte START = (byte) 0xCA;
	private static final byte END = (byte) 0xDB;
	private static final int FRAMING = 10;
	private static final AtomicLong lastVersion = new AtomicLong();

	protected final Logger log = LoggerFactory.getLogger(getClass());
	protected boolean reverseLoadMode;

	private final String prefix;
	private final boolean suffixVersionToName;
	private final long maxFileSize;
	private Long version;
	private boolean syncWrites;
	private RandomAccessFile raf;
	/** Read position: start of the next record (forward) or end of the next record (reverse). */
	private long position;

	protected AbstractFileStore(String filePrefixName, boolean suffixVersionToName, long maxFileSize, Long version) {
		this.prefix = filePrefixName;
		this.suffixVersionToName = suffixVersionToName;
		this.maxFileSize = maxFileSize;
		this.version = version;
	}

	/** The name without its trailing {@code .<version>}; never throws. */
	public static String getPrefix(String fileName) {
		int i = fileName.lastIndexOf(SEP);
		return i < 0 ? fileName : fileName.substring(0, i);
	}

	/** The version suffix of a file name; throws if there is none. */
	public static Long getVersion(String fileName) {
		int i = fileName.lastIndexOf(SEP);
		if (i < 0) {
			throw new IllegalArgumentException("No version in file name " + fileName);
		}
		return Long.valueOf(fileName.substring(i + 1));
	}

	public String getPrefix() {
		return prefix;
	}

	public Long getVersion() {
		return version;
	}

	public Date getVersionAsDate() {
		return new Date(version);
	}

	public String getFileName() {
		return (suffixVersionToName && version != null) ? prefix + SEP + String.format("%013d", version) : prefix;
	}

	public File getFile() {
		return new File(getFileName());
	}

	/** Starts a new version, later than any other of this JVM. */
	protected void newVersion(long time) {
		version = lastVersion.updateAndGet(last -> Math.max(last + 1, time));
	}

	public void setSyncWrites(boolean syncWrites) {
		this.syncWrites = syncWrites;
	}

	public void setReverseLoadMode(boolean reverseLoadMode) {
		this.reverseLoadMode = reverseLoadMode;
	}

	/** Opens for appending, starting a new version if there is none. */
	public void open() throws IOException {
		if (version == null) {
			newVersion(System.currentTimeMillis());
		}
		raf = new RandomAccessFile(getFile(), syncWrites ? "rwd" : "rw");
		raf.seek(raf.length());
	}

	/** Opens for reading, at the start (forward) or after the last complete record (reverse). */
	public void openReadOnly() throws IOException {
		raf = new RandomAccessFile(getFile(), "r");
		position = reverseLoadMode ? endOfCompleteRecords() : 0;
	}

	public boolean close() {
		if (raf == null) {
			return false;
		}
		try {
			raf.close();
		} catch (IOException e) {
			log.error("Error closing " + this, e);
		}
		raf = null;
		return true;
	}

	protected long getFilePointer() throws IOException {
		return raf.getFilePointer();
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public boolean hasNextElement() {
		try {
			return raf != null && (reverseLoadMode ? position > 0 : position < raf.length());
		} catch (IOException e) {
			log.error("Error reading " + this, e);
			return false;
		}
	}

	/** Appends buf[position, limit) as one unit, rolling to a new file first if it would pass maxFileSize. */
	public void write(ByteBuffer buf) throws IOException {
		int n = buf.limit() - buf.position();
		long length = raf.length();
		if (length > 0 && length + n > maxFileSize) {
			close();
			newVersion(System.currentTimeMillis());
			open();
		}
		byte[] bytes = new byte[n];
		buf.get(bytes, 0, n);
		raf.write(bytes);
	}

	/** The payload of the record at the position, which moves past it; null at the end or on a bad record (then the position goes to the end). */
	protected ByteBuffer readInternalLoadNextElements() throws IOException {
		long length = raf.length();
		int len = recordLength(position, length);
		if (len < 0) {
			position = length;
			return null;
		}
		ByteBuffer res = readPayload(position, len);
		position += len + FRAMING;
		return res;
	}

	/** The payload of the record ending at the position, which moves to its start; null at the start or on a bad record (then the position goes to 0). */
	protected ByteBuffer readInternalLoadNextElementsReverse() throws IOException {
		if (position < FRAMING) {
			position = 0;
			return null;
		}
		raf.seek(position - 5);
		int len = raf.readInt();
		long start = position - len - FRAMING;
		if (len < 0 || start < 0 || recordLength(start, position) != len) {
			position = 0;
			return null;
		}
		position = start;
		return readPayload(start, len);
	}

	/** The payload length of a whole, well-marked record at start that ends by limit, or -1. */
	private int recordLength(long start, long limit) throws IOException {
		if (start + FRAMING > limit) {
			return -1;
		}
		raf.seek(start);
		if (raf.readByte() != START) {
			return -1;
		}
		int len = raf.readInt();
		if (len < 0 || start + len + FRAMING > limit) {
			return -1;
		}
		raf.seek(start + 5 + len);
		return (raf.readInt() == len && raf.readByte() == END) ? len : -1;
	}

	private ByteBuffer readPayload(long start, int len) throws IOException {
		byte[] payload = new byte[len];
		raf.seek(start + 5);
		raf.readFully(payload);
		return ByteBuffer.wrap(java.nio.ByteBuffer.wrap(payload));
	}

	/** The end of the last complete record, so that a torn tail (a write cut short) is not read backwards. */
	private long endOfCompleteRecords() throws IOException {
		long length = raf.length();
		long end = 0;
		int len;
		while ((len = recordLength(end, length)) >= 0) {
			end += len + FRAMING;
		}
		return end;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getFileName() + "]";
	}
}
