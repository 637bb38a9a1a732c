package com.ixvalio.stamp4j;

import com.ixvalio.util.Pair;
import com.ixvalio.util.concurrent.SafeIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;

/**
 * Iterator over a list of file stores
 * 
 */
public class StampFileStoreIterator implements SafeIterator<Msg>
{
    private final Iterator<StampFileStore> fileIterator;
    private StampFileStore currentFileStore;
    
    private boolean reverse;

    /**
     * Reverse walks the map in descending key order and also puts each store in reverse load mode.
     */
    public StampFileStoreIterator(final NavigableMap<String, StampFileStore> storeFiles, boolean reverse)
    {
    	this.reverse=reverse;
    	if (reverse)
    		fileIterator=storeFiles.descendingMap().values().iterator();
    	else
    		fileIterator = storeFiles.values().iterator();
    }
    
    /**
     * Iterates over all stores of all groups
     */
    public StampFileStoreIterator(Map<String,NavigableSet<StampFileStore>> storeFiles){
    	// Stores come in map order, then in each set's order; reading is always forwards.
    	List<StampFileStore> files = new ArrayList<StampFileStore>();
    	for(NavigableSet<StampFileStore> fileSet:storeFiles.values()){
    		files.addAll(fileSet);
    	}
    	fileIterator = files.iterator();
    }

    @Override
    public boolean hasNext()
    {
        // Stores are opened lazily, one at a time; the loop runs until an open store has an
        // element or every store is used up.
        while (fileIterator.hasNext() || currentFileStore != null)
        {
            if (currentFileStore == null)
            {
                // Load next store
                currentFileStore = fileIterator.next();

                try
                {
                    currentFileStore.setReverseLoadMode(reverse);
                    currentFileStore.openReadOnly();
                    // Loops back to test the newly opened store for elements.
                    continue;
                }
                catch (IOException e)
                {
                    // Skip a file that cannot be read
                    currentFileStore.close();
                    currentFileStore = null;
                    continue;
                }
            }

            // Check for more elements
            if (currentFileStore.hasNextElement())
            {
                return true;
            }

            // Close the current file and move to next file
            currentFileStore.close();
            currentFileStore = null;
        }

        return false;
    }

    @Override
    public Msg next()
    {
        // Valid only after hasNext() returned true; otherwise currentFileStore is null.
        return currentFileStore.loadNextElements();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public Iterator<Msg> iterator()
    {
        return this;
    }

    /**
     * Returns the current position of the iterator. Returns a pair containing the store id, and the
     * position within the file
     */
    public Pair<StampFileStore.StampFileStoreID, Long> getCurrentPosition() throws IOException
    {
        // Same precondition as next(): a store must currently be open.
        return new Pair<StampFileStore.StampFileStoreID, Long>(this.currentFileStore.getStoreID(),
                this.currentFileStore.getPosition());
    }

    public void close()
    {
        // Safe to call repeatedly, and after the iteration ends.
        if (currentFileStore != null)
        {
            currentFileStore.close();
        }

        currentFileStore = null;
    }
}
