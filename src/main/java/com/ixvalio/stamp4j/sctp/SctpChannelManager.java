/*
 * Runs SCTP listeners and outgoing associations over one shared selector served by a pool of
 * daemon worker threads. listen and connect open a non-blocking channel on the caller's thread,
 * queue a command and wake the selector. The worker holding _lock runs queued commands, turns read
 * interest back on for keys queued by connections, and then handles a single ready key. It
 * releases the lock before accept, connect or read callbacks run. Connections live in a shared map
 * from onStarted until stop. dispose refuses new work, disposes connections and waits for every
 * worker to exit before closing the selector.
 */
package com.ixvalio.stamp4j.sctp;

import com.ixvalio.util.AsyncCallback;
import com.ixvalio.util.FutureBase;
import com.sun.nio.sctp.AbstractNotificationHandler;
import com.sun.nio.sctp.AssociationChangeNotification;
import com.sun.nio.sctp.HandlerResult;
import com.sun.nio.sctp.MessageInfo;
import com.sun.nio.sctp.Notification;
import com.sun.nio.sctp.PeerAddressChangeNotification;
import com.sun.nio.sctp.SctpChannel;
import com.sun.nio.sctp.SctpServerChannel;
import com.sun.nio.sctp.SendFailedNotification;
import com.sun.nio.sctp.ShutdownNotification;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.SelectorProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SctpChannelManager
{
    
    protected final static Logger log = LoggerFactory.getLogger(SctpChannelManager.class);
    /**
     * Opened in init and shared by all workers; every Connection registers its read interest here.
     */
    protected Selector _selector;
    /**
     * Taken at the start of select() and released once the thread has handled one key, hit an
     * error or seen shutdown, so only one worker uses the selector at a time.
     */
    protected final ReentrantLock _lock = new ReentrantLock();
    /**
     * Filled by listen and connect from any thread and drained only by the lock holder, so
     * selector registration always happens on a worker thread.
     */
    private final ConcurrentLinkedQueue<Command> _commands = new ConcurrentLinkedQueue<Command>();
    /**
     * Keys whose read interest was cleared while their connection read; the lock holder turns
     * OP_READ back on for them.
     */
    protected final ConcurrentLinkedQueue<SelectionKey> _toRead = new ConcurrentLinkedQueue<SelectionKey>();
    /**
     * Used as a set, with each key mapped to itself; entries are added after accept or connect,
     * removed in Connection.stop and walked by dispose.
     */
    protected final ConcurrentHashMap<Connection, Connection> _connections = new ConcurrentHashMap<Connection, Connection>();
    private List<Thread> _threads;
    /**
     * Set at the start of dispose; after that listen, connect and a second dispose throw
     * IllegalStateException, and connections that finish accepting or connecting are disposed
     * instead of kept.
     */
    protected volatile boolean _block;
    protected volatile boolean _shutdown;
    protected final  SctpChannelManagerConfig socketManagerConfig;
    
    public SctpChannelManager(SctpChannelManagerConfig socketManagerConfig){
      super();
      this.socketManagerConfig = socketManagerConfig;
      init();
    }
    /**
     * Opens the selector first; an IOException becomes a RuntimeException, so the constructor
     * fails. Threads start only after all are named and stored, so dispose sees the full list. For
     * example, port 3456, no prefix and two threads give "SocketManager-3456-1" and
     * "SocketManager-3456-2"; with a count of zero or less no thread exists and queued commands
     * are not run.
     */
    private void init()
    {
        try
        {
            _selector = SelectorProvider.provider().openSelector();
        }
        catch (IOException ex)
        {
            throw new RuntimeException(ex);
        }
        ArrayList<Thread> threads = new ArrayList<Thread>();
        for (int i = 0; i < socketManagerConfig.getThreadCount(); i++)
        {
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // select() returns after each handled key, so the worker loops back and
                    // competes for the lock again until _shutdown is set.
                    while (!_shutdown)
                        select();
                }
            });
            if (socketManagerConfig.getThreadPrefixName() == null)
            {
                thread.setName("SocketManager-" + socketManagerConfig.getPort() + "-" + (i + 1));
            }
            else
            {
                thread.setName(socketManagerConfig.getThreadPrefixName() + "-" + (i + 1));
            }
            thread.setDaemon(true);
            threads.add(thread);
        }
        _threads = Collections.unmodifiableList(threads);
        for (Thread thread : threads)
            thread.start();
    }
    
    
    public Listener listen(int port, ConnectionFactory factory)
            throws IOException
    {
        // A null host binds to the wildcard address.
        return listen(null, port, factory);
    }
    
    /**
     * Binding happens here on the caller's thread, so bind errors are thrown to the caller.
     * Registration for accepts is deferred to a worker; Listener.waitUntilReady blocks until that
     * has happened.
     */
    public Listener listen(InetAddress host, int port, ConnectionFactory factory)
            throws IOException
    {
        if (_block)
            throw new IllegalStateException();
        
        SctpServerChannel channel = SctpServerChannel.open();
        channel.configureBlocking(false);
        
        InetSocketAddress localAddress = new InetSocketAddress(host, port);
        channel.bind(localAddress);
        Listener listener = new Listener(channel, factory);
        _commands.add(new ListenCommand(channel, listener));
        // Makes a blocked select() return so that the lock holder drains the new command.
        _selector.wakeup();
        return listener;
    }
    
    /**
     * Blocks on the asynchronous form. An interrupt becomes an IOException carrying only the
     * message; an IOException cause is rethrown as is, and any other cause is wrapped.
     */
    public Connection connect(InetAddress host, int port, ConnectionFactory factory)
            throws IOException
    {
        Future<Connection> future = connect(host, port, factory, null);
        try
        {
            return future.get();
        }
        catch (InterruptedException e)
        {
            throw new IOException(e.getMessage());
        }
        catch (ExecutionException e)
        {
            if (e.getCause() instanceof IOException)
                throw (IOException) e.getCause();
            throw new IOException(e.getCause());
        }
    }
    
    /**
     * channel.connect returns true when the association was set up at once; the ConnectCommand
     * then finishes it inline on a worker, otherwise it registers for OP_CONNECT. The command
     * itself is the returned Future, and the callback, when not null, is told the same result.
     */
    public Future<Connection> connect(InetAddress host, int port,
            ConnectionFactory factory, AsyncCallback<Connection> callback)
            throws IOException
    {
        if (_block)
            throw new IllegalStateException();
        
        SctpChannel channel = SctpChannel.open();
        channel.configureBlocking(false);
        
        InetSocketAddress remotePeer = new InetSocketAddress(host, port);
        boolean connected = channel.connect(remotePeer);
        ConnectCommand command = new ConnectCommand(connected, channel, factory, callback);
        _commands.add(command);
        _selector.wakeup();
        return command;
    }
    
    public void dispose()
    {
        if (_block)
            throw new IllegalStateException();
        
        // Set before connections are disposed so that accepts or connects finishing meanwhile are
        // dropped by the _block checks.
        _block = true;
        
        // Connection.dispose cancels keys and closes the channel but does not call onStopped or
        // remove the entry from the map.
        for (Connection conn : _connections.keySet())
            conn.dispose();
        _shutdown = true;
        
        // Wakes the selector about every millisecond until no worker is alive. A single wakeup is
        // not enough, because threads waiting on _lock reach select() only after another worker
        // returns, and each must see _shutdown.
        while (true) {
            try {
                _selector.wakeup();
            }
            catch (Throwable e) {}
            
            try {
                Thread.sleep(1);
            }
            catch (InterruptedException e) {}
            
            boolean done = true;
            for (Thread thread : _threads)
            {
                if (thread.isAlive())
                    done = false;
            }
            if (done) {
                break;
            }
        }
        
        try
        {
            // Closed only after all workers have exited, so none is still inside select().
            _selector.close();
        }
        catch (IOException ex) {}
    }
    
    
    
    /**
     * One pass per call: it runs pending commands, restores read interest and handles the first
     * selected key, then releases _lock and returns. Every exit path unlocks on its own before
     * returning or calling out, rather than in a finally block.
     */
    protected void select()
    {
        _lock.lock();
        try
        {
            while (true)
            {
                if (_shutdown)
                {
                    _lock.unlock();
                    return;
                }
                // Blocks until a key is ready or wakeup is called.
                _selector.select();
                
                while (true)
                {
                    Command command = _commands.poll();
                    if (command == null)
                        break;
                    else
                        command.runCommand();
                    // Running a command may register a channel; the wakeup makes the next select()
                    // return at once, so the loop comes round and picks up the new registration.
                    _selector.wakeup();
                }
                
                while (true)
                {
                    SelectionKey key = _toRead.poll();
                    if (key == null)
                        break;
                    else
                    {
                        // Restores the OP_READ bit that the readable branch cleared before the
                        // connection started reading.
                        key.interestOps(key.interestOps() | SelectionKey.OP_READ);
                        _selector.wakeup();
                    }
                }
                
                // Every branch returns after its key, so at most one ready key is handled per
                // call; keys left in the selected set stay there for a later pass.
                for (Iterator<SelectionKey> iterator = _selector.selectedKeys()
                        .iterator(); iterator.hasNext();)
                {
                    SelectionKey key = iterator.next();
                    iterator.remove();
                    
                    if (!key.isValid())
                    {
                        // An invalid key ends the pass; if a connection is attached it is stopped
                        // with no exception.
                        _lock.unlock();
                        Object attachement = key.attachment();
                        if (attachement instanceof Connection)
                        {
                            Connection connection = (Connection) attachement;
                            connection.stop(null);
                        }
                        return;
                    }
                    
                    if (key.isAcceptable())
                    {
                        // The attachment is the ListenCommand registered in
                        // ListenCommand.runCommand.
                        ListenCommand listenCommand = (ListenCommand) key.attachment();
                        Exception ex = null;
                        Connection connection = null;
                        SctpChannel channel = null;
                        try
                        {
                            SctpServerChannel serverSocketChannel = (SctpServerChannel) key.channel();
                            channel = serverSocketChannel.accept();
                            configSocket(channel);
                            channel.configureBlocking(false);
                            connection = listenCommand.getListener().getFactory().createConnection(channel);
                            // Released before onStarted so user callbacks run without the lock and
                            // other workers can select meanwhile.
                            _lock.unlock();
                        }
                        catch (Exception e)
                        {
                            _lock.unlock();
                            ex = e;
                        }
                        if (ex == null)
                        {
                            // dispose has begun, so the new connection is closed rather than added
                            // to the map.
                            if (_block)
                            {
                                connection.dispose();
                                return;
                            }
                            else
                            {
                                _connections.put(connection, connection);
                                try
                                {
                                    connection.onStarted();
                                }
                                catch (Throwable t)
                                {
                                    log.error("Error in callback.", t);
                                }
                            }
                        }
                        else
                        {
                            // Closes whatever got created: the connection if the factory
                            // succeeded, otherwise the raw channel.
                            log.error("", ex);
                            if (connection != null)
                                connection.dispose();
                            else if (channel != null)
                            {
                                try
                                {
                                    channel.close();
                                }
                                catch (IOException e) {}
                            }
                        }
                        return;
                    }
                    else if (key.isConnectable())
                    {
                        // The attachment is the ConnectCommand registered for OP_CONNECT; its
                        // connection is null unless one was set earlier, in which case that
                        // connection is reused through onConnect.
                        ConnectCommand connectCommand = (ConnectCommand) key.attachment();
                        Exception exception = null;
                        Connection connection = connectCommand.getConnection();
                        SctpChannel channel = null;
                        try
                        {
                            channel = (SctpChannel) key.channel();
                            if (channel.isConnectionPending())
                                channel.finishConnect();
                            configSocket(channel);
                            if (connection == null)
                                connection = connectCommand.getFactory().createConnection(channel);
                            else
                                connection.onConnect(channel);
                        }
                        catch (Exception e)
                        {
                            exception = e;
                            if (channel != null)
                                channel.close();
                        }
                        finally
                        {
                            // Released on both success and failure before onConnection, which runs
                            // user callbacks and completes the future.
                            _lock.unlock();
                        }
                        connectCommand.onConnection(connection, exception);
                        return;
                    }
                    else if (key.isReadable())
                    {
                        Connection connection = (Connection) key.attachment();
                        // OP_READ is cleared before unlocking so no other worker selects this key
                        // while this one reads; Connection.continueRead queues the key to turn it
                        // back on.
                        key.interestOps(key.interestOps() & ~SelectionKey.OP_READ);
                        _lock.unlock();
                        try
                        {
                            connection.actualRead();
                        }
                        catch (IOException ex)
                        {
                            // I/O errors stop the connection; any other error is logged and
                            // reading is re-armed, so the connection stays open.
                            connection.onIOException(ex);
                        }
                        catch (Throwable t)
                        {
                            log.error("", t);
                            connection.continueRead();
                        }
                        return;
                    }
                }
            }
        }
        catch (CancelledKeyException ex)
        {
            _lock.unlock();
        }
        catch (Throwable t)
        {
            _lock.unlock();
            log.error("", t);
        }
    }
    
    /**
     * Hook called after accept or finishConnect and before the connection is created.
     */
    protected void configSocket(SctpChannel channel) {
        // no socket options are applied
    }
    
    /**
     * Work that needs the selector, run by whichever worker holds _lock.
     */
    private interface Command
    {
        
        void runCommand()
                throws IOException;
        
    }
    
    private final class ListenCommand implements Command
    {
        
        private final SctpServerChannel _channel;
        private final Listener _listener;
        
        public ListenCommand(SctpServerChannel channel, Listener listener)
        {
            _channel = channel;
            _listener = listener;
        }
        
        public Listener getListener()
        {
            return _listener;
        }
        
        @Override
        public void runCommand()
                throws IOException
        {
            // Attaches this command so the accept branch can reach the listener's factory;
            // setAcceptKey then releases any thread in waitUntilReady.
            SelectionKey key = _channel.register(_selector, SelectionKey.OP_ACCEPT,	this);
            _listener.setAcceptKey(key);
        }
        
    }
    
    /**
     * Serves both as the queued command and as the Future handed back by connect; onConnection
     * completes it.
     */
    private final class ConnectCommand extends FutureBase<Connection> implements
            Command
    {
        
        /**
         * The value channel.connect returned when the command was created.
         */
        private final boolean _connected;
        private final SctpChannel _channel;
        private final ConnectionFactory _factory;
        private final AsyncCallback<Connection> _callback;
        private Connection _connection;
        
        public ConnectCommand(boolean connected, SctpChannel channel,
                ConnectionFactory factory, AsyncCallback<Connection> callback)
        {
            _connected = connected;
            _channel = channel;
            _factory = factory;
            _callback = callback;
        }
        
        public Connection getConnection()
        {
            return _connection;
        }
        
        public ConnectionFactory getFactory()
        {
            return _factory;
        }
        
        public AsyncCallback<Connection> getCallback()
        {
            return _callback;
        }
        
        @Override
        public void runCommand()
                throws IOException
        {
            // Already connected: the association is finished inline on the worker, which still
            // holds _lock, instead of waiting for OP_CONNECT.
            if (_connected)
            {
                Exception ex = null;
                try
                {
                    if (_channel.isConnectionPending())
                        _channel.finishConnect();
                    configSocket(_channel);
                    if (_connection == null)
                        _connection = _factory.createConnection(_channel);
                    else
                        _connection.onConnect(_channel);
                }
                catch (Exception e)
                {
                    ex = e;
                    if (_channel.isOpen())
                        _channel.close();
                }
                onConnection(_connection, ex);
            }
            else
            {
                // Attaches this command for the connectable branch of select().
                _channel.register(_selector, SelectionKey.OP_CONNECT, this);
            }
        }
        
        /**
         * Records the connection, then reports the result. On success while dispose is running, it
         * disposes the connection and calls itself with an IOException, so the failure branch
         * fails the callback and the future. Exceptions thrown by callbacks are logged and do not
         * stop the future from completing.
         */
        protected void onConnection(Connection connection, Exception ex)
        {
            _connection = connection;
            if (ex == null)
            {
                if (_block) {
                    // dispose() has begun: the connection is dropped and the connect fails.
                    connection.dispose();
                    onConnection(connection, new IOException("Channel manager disposed"));
                }
                else {
                    _connections.put(connection, connection);
                    try
                    {
                        connection.onStarted();
                    }
                    catch (Throwable t)
                    {
                        log.error("Error in callback.", t);
                    }
                    
                    // The caller's callback is invoked before super.onSuccess completes the
                    // future.
                    if (getCallback() != null)
                    {
                        try
                        {
                            getCallback().onSuccess(connection);
                        }
                        catch (Throwable t)
                        {
                            log.error("Error in callback.", t);
                        }
                    }
                    super.onSuccess(connection);
                }
            } else {
                if (getCallback() != null)
                {
                    try
                    {
                        getCallback().onFailure(ex);
                    }
                    catch (Throwable t)
                    {
                        log.error("Error in callback.", t);
                    }
                }
                super.onFailure(ex);
            }
        }
        
    }
    
    /**
     * Implementations build a Connection for a channel; the Connection constructor registers that
     * channel with this manager's selector.
     */
    public interface ConnectionFactory
    {
        public Connection createConnection(SctpChannel channel) throws IOException;
    }
    
    /**
     * Handle for one bound server channel; its accept key is set on a worker thread once the
     * ListenCommand has run.
     */
    public final class Listener
    {
        
        private final SctpServerChannel _channel;
        private final ConnectionFactory _factory;
        private volatile SelectionKey _acceptKey;
        private final Object _keyLock = new Object();
        
        public Listener(SctpServerChannel channel, ConnectionFactory factory)
        {
            _channel = channel;
            _factory = factory;
        }
        
        /**
         * Waits on _keyLock until setAcceptKey has run. An interrupt ends the wait early, so the
         * method can return before the key is set.
         */
        public void waitUntilReady()
        {
            synchronized (_keyLock)
            {
                while (_acceptKey == null)
                {
                    try
                    {
                        _keyLock.wait();
                    }
                    catch (InterruptedException ex)
                    {
                        break;
                    }
                }
            }
        }
        
        protected ConnectionFactory getFactory()
        {
            return _factory;
        }
        
        protected void setAcceptKey(SelectionKey value)
        {
            synchronized (_keyLock)
            {
                _acceptKey = value;
                // notifyAll under the same monitor wakes every thread waiting in waitUntilReady.
                _keyLock.notifyAll();
            }
        }
        
        /**
         * If the ListenCommand has not run yet the key is null and only the channel is closed.
         */
        public void stop()
        {
            SelectionKey key = _acceptKey;
            if (key != null)
                key.cancel();
            try
            {
                _channel.close();
            }
            catch (IOException ex) {}
        }
        
    }

    
    
    
    
    /**
     * Base class for one association, and also the notification handler passed to receive, so SCTP
     * events arrive in the handleNotification overloads during actualRead. Subclasses supply
     * onStarted and onStopped and may override onRead.
     */
    public static abstract  class Connection extends AbstractNotificationHandler<Object>	{

        private static final int  DEFAULT_STREAM = 0;         
        /**
         * Makes sure onStopped and removal from the map happen once, although stop can be reached
         * from several paths.
         */
        private final AtomicBoolean _stopped = new AtomicBoolean();
        protected final  SctpChannelManager  _socketManager;
        /**
         * Set by the shutdown notification while receive runs, and checked right after receive
         * returns.
         */
        private boolean mustStop;
            
        protected SctpChannel _channel;
        protected SelectionKey _key;
        protected SelectionKey _writeKey;
        /**
         * Private selector used only by writeByteBuffer to wait for writability, so writes never
         * touch the shared selector.
         */
        protected final Selector _writeSelector;
        /**
         * Direct buffer that starts at 4096 bytes and doubles whenever a message does not fit.
         */
        protected ByteBuffer _in;
        
        public Connection( SctpChannelManager socketManager,
                SctpChannel channel)
                throws IOException
        {
            _socketManager = socketManager;
            _writeSelector = SelectorProvider.provider().openSelector();
            onConnect(channel);
        }
        
        
        /**
         * Registers for reads on the shared selector with this as the attachment that select()
         * casts back, and for writes on the private selector. Called from the constructor, and
         * again by the connect paths when an existing connection is reused.
         */
        protected void onConnect(SctpChannel channel) throws IOException {
            _channel = channel;            
            _in = ByteBuffer.allocateDirect(4096);
            
            Selector selector = _socketManager._selector;
            _key = _channel.register(selector, SelectionKey.OP_READ, this);
            _writeKey = _channel.register(_writeSelector, SelectionKey.OP_WRITE);
        }
        
        /**
         * Runs on every stop call, not only the first. An IOException while closing is ignored,
         * and the info log line is skipped when that happens.
         */
        protected void dispose()
        {
            _key.cancel();
            _writeKey.cancel();
            try {
                _writeSelector.close();
                _channel.close();
                log.info("Connection disposed " + _channel);
            } catch (IOException ex) {
            }
        }
        
        public final SctpChannel getChannel()
        {
            return _channel;
        }
        
        protected abstract void onStarted();

        protected abstract void onStopped(Exception exception);
        
        /**
         * A null exception means an ordinary stop.
         */
        public final void stop(Exception exception)
        {
            log.info("Connection stop " + _channel + (exception != null ? ", reason: " + exception : ""));
            dispose();
            if (_stopped.compareAndSet(false, true))
            {
                try
                {
                    onStopped(exception);
                }
                catch (Throwable t)
                {
                    log.error("Error in callback.", t);
                }
                _socketManager._connections.remove(this);
            }
        }             
        
        protected final void onIOException(IOException exception)
        {
            stop(exception);
        }
        
    
        protected void onRead(com.ixvalio.util.ByteBuffer buffer) {
            //ignore
        }
        
        protected final void continueRead()
        {
            // The key is queued rather than changed here, because interest ops are only changed by
            // the worker holding _lock; the wakeup gets that done promptly.
            _socketManager._toRead.add(_key);
            _socketManager._selector.wakeup();
        }
        
      
        
        /**
         * Reads until receive returns null (nothing available) or a partial message leaves room in
         * the buffer, then re-arms reading. Complete messages are passed to onRead, and the buffer
         * is cleared afterwards. For example, a 10000-byte message fills 4096 bytes, so the buffer
         * grows to 8192 holding those bytes; it fills again and grows to 16384; the last 1808
         * bytes then complete it.
         */
        protected void actualRead() throws IOException {
          while (true)
          {
              MessageInfo messageInfo = _channel.receive(_in, null, this);                            
              // Checked after receive because handleNotification for a shutdown sets the flag
              // during that call.
              if (mustStop) {
                  stop(null);
                  return;
              }
              if (messageInfo == null) {
                  continueRead();
                  break;
              } else if (messageInfo.isComplete()) {
                  try
                  {
                      _in.flip();
                      //call client here
                      onRead(com.ixvalio.util.ByteBuffer.wrap(_in));
                  }
                  catch (Throwable t)
                  {
                      log.error("", t);
                  }               
                  finally
                  {
                      _in.clear();
                  }
              } else if (!_in.hasRemaining())
              {
                  // A message longer than the buffer: a buffer twice as big takes the rest of it.
                  _in.flip();
                  _in = ByteBuffer.allocateDirect(_in.capacity() * 2).put(_in);
              } else
              {
                  continueRead();
                  break;
              }

          }
           
        }
        
        /**
         * Sends the whole buffer as one message on stream 0, with a null address so the
         * association's default peer is used. The caller's thread blocks while send returns 0, and
         * an IOException stops the connection.
         */
        public void writeByteBuffer(com.ixvalio.util.ByteBuffer buffer) {
        try
        { 
            // send on the default stream            
            MessageInfo messageInfo = MessageInfo.createOutgoing(null, DEFAULT_STREAM);        
            while (_channel.send(buffer.nioBuffer(), messageInfo) == 0)
            {
                // The send buffer is full and nothing was sent: wait until the channel can take it.
                _writeSelector.selectedKeys().clear();
                _writeSelector.select();
            }
        } catch (IOException ex)
            {
                onIOException(ex);
            }
        
        }
        
        
        @Override
        public HandlerResult handleNotification(ShutdownNotification not,
                Object context)
        {
            log.info("ShutdownNotification handled:" + not);
            // RETURN makes receive return so that actualRead can act on mustStop.
            mustStop = true;
            return HandlerResult.RETURN;
        }

        /**
     * Processes the passed association change notification
     *
     * @param not The notification to be handled
     * @param context The object attached to this handler 
     * @return Result directive, indicating wether the remaining handlers
     * listening for  the notification should be invoked or not
     */
	
        @Override
        public HandlerResult handleNotification(AssociationChangeNotification not,
                Object context)
        {
            log.info("AssociationChangeNotification handled:" + not);
            return HandlerResult.CONTINUE;
        }
        
        @Override
        public HandlerResult handleNotification(Notification n,
                Object context)
        {
            // Catch-all for other notification types; CONTINUE lets receive carry on.
            log.info("Notification handled:" + n);
            return HandlerResult.CONTINUE;
        }
        
        @Override
        public HandlerResult handleNotification(PeerAddressChangeNotification not,
                Object context)
        {
            log.info("PeerAddressChangeNotification handled:" + not);
            return HandlerResult.CONTINUE;
        }
        
        @Override
        public HandlerResult handleNotification(SendFailedNotification not,
                Object context)
        {
            log.info("SendFailedNotification handled:" + not);
            return HandlerResult.CONTINUE;
        }

       
    }
    
}
