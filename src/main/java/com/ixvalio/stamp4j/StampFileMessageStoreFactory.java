package com.ixvalio.stamp4j;

/**
 * StampFileMessageStoreFactory provides configuration to MessageStore used for all stamp message sessions
 */
public class StampFileMessageStoreFactory implements ReplicationMessageStoreFactory {
    /** default max file size */
    public static long DEFAULT_MAX_FILE_SIZE = 100;
    
    /**
     * default max cache size
     */
    public static int DEFAULT_MAX_CACHE_SIZE = 1000;
    
    /**
     * The defaults are public, static and not final, so a change to them only affects factories
     * constructed afterwards.
     */
    private long maxFileSize = DEFAULT_MAX_FILE_SIZE;
    private String path;
    private boolean syncWrites;
    private boolean lazyCreation;
    private int maxCachedSize = DEFAULT_MAX_CACHE_SIZE;

    /**
     * @param session a particular Session holding this messagestore
     * @return StampFileMessageStore instance
     */
    @Override
    public StampFileMessageStore newMessageStore(Session session)
    {
        // Path is checked here and not in setPath, so a missing path surfaces only when the first
        // session asks for a store.
        if (path == null)
            throw new IllegalArgumentException("path could not be null");

        // Note the argument order: cache size comes before max file size.
        return new StampFileMessageStore(session, path, syncWrites, maxCachedSize, maxFileSize,
                lazyCreation);
    }

    /**
     * @param maxFileSize the max file size of a stampfilemessagestore
     */
    public void setMaxFileSize(long maxFileSize)
    {
        this.maxFileSize = maxFileSize;
    }

    /** The base path of file to be generated */
    public void setPath(String path)
    {
        this.path = path;
    }

    /** whether writes are synced */
    public void setSyncWrites(boolean syncWrites)
    {
        this.syncWrites = syncWrites;
    }

    /** whether the store files are created lazily */
    public void setLazyCreation(boolean lazyCreation)
    {
        this.lazyCreation = lazyCreation;
    }

    /** set cache size of the message store */
    public void setMaxCachedSize(int maxCachedSize)
    {
        this.maxCachedSize = maxCachedSize;
    }

    @Override
    public String toString()
    {
        return getClass().getName() + " [maxFileSize=" + maxFileSize + ", path=" + path
                + ", syncWrites=" + syncWrites + ", lazyCreation=" + lazyCreation + "]";
    }
}
