/*
 * Runs a stop-and-wait link layer over an injected transport, keeping one live Session in a static
 * INSTANCE guarded by mSessionLock. Outgoing SINGLE payloads pass through sendMsg, which queues
 * them while a frame awaits its ACK, then sendFrameToTransport adds a header, FCS and escaping,
 * and after a successful write processDataToSend advances the SequenceNumber counters and starts a
 * retry timer. Incoming bytes go through processMsgReceived, which checks delimiters and FCS, then
 * acts by frame type. ACK, NACK and timer expiry all change the shared SequenceNumber state, which
 * decides what is resent and when the next queued payload goes out.
 */
package com.pridebex.jalsalin.connectapi.protocol;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.Random;

public class Session
{
    public static final String TAG = "IHRSession";
    /**
     * Static and shared by every instance: it is reset to -1 by the constructor and overwritten
     * with the header version of each received frame, even one that later fails the FCS check.
     */
    public static int mHeadUnitTransportVersion = -1;
    public static final int TRANS_LAYER_VERSION_NUMBER = 1;
    /**
     * Read and replaced only inside blocks synchronized on mSessionLock, apart from the
     * unsynchronized null checks in setClient, sendLastMessage, sendMessage and
     * getTimerExpiredRunnable.
     */
    private static Session INSTANCE = null;
    private static Object mSessionLock = new Object();
    private IAppLayer mAppLayer = null;
    private ITransportLayer mTransportLayer = null;
    /**
     * Counts resends of the current SINGLE frame; it also stretches the timer delay, so a reset to
     * 0 on ACK or NACK restores the shortest wait.
     */
    private int mNumberRetries = 0;
    private Object mRetriesLock = new Object();
    /**
     * Stop-and-wait flag: true from the moment a SINGLE frame is sent until sendQueuedMsg finds
     * the queue empty, so only one unacknowledged SINGLE frame is out at a time.
     */
    private boolean mStopNWaitLock = false;
    /**
     * Holds a copy of the last SINGLE payload, without header, so timer retries and NACK resends
     * can reframe it with a fresh sequence number.
     */
    private byte[] mLastDataSent = null;
    /**
     * Filled at the head and drained from the tail, so queued payloads go out oldest first.
     */
    private LinkedList<byte[]> mQueuedMessages = new LinkedList<byte[]>();
    private final Object mQueueLock = new Object();
    /**
     * Timer delay is REPEAT_WAIT_TIME plus RETRY_WAIT_TIME_INCREMENT per retry: 3000 on the first
     * wait, 4000 after one retry, up to 8000 after five.
     */
    public static final long REPEAT_WAIT_TIME = 3000;
    public static final long RETRY_WAIT_TIME_INCREMENT = 1000;
    /**
     * The counter is checked with greater-than, so five resends are made and the sixth expiry
     * stops the transport.
     */
    public static final long MAX_RETRIES = 5;
    private String mSessionId = null;
    /**
     * Once set, later sendMsg SINGLE calls return at once and timer expiry does nothing, so the
     * last message is neither queued behind nor retried.
     */
    private boolean mLastMessage = false;

    public static final String debugStart = "start";
    public static final String debugStop = "stop";
    public static final String debugWanted = " wanted:";
    public static final String debugFailFrameType = "processDataToSend: INVALID FrameType:";
    public static final String debugFailSendSingle = "processDataToSend: Failed to write SINGLE message";
    public static final String debugFailSendNack = "processDataToSend: Failed to write NACK";
    public static final String debugFailSendAck = "processDataToSend: Failed to write ACK";
    public static final String debugEqual = "processMsgReceived - FrameType.ACK EQUAL";
    public static final String debugAckHigh = "processMsgReceived - FrameType.ACK HIGH - setting next sequenceNum after this one that was received:";
    public static final String debugAckLow = "processMsgReceived - FrameType.ACK LOW - throwing away - received:";
    public static final String debugNoStartDelim = "processMsgReceived: throwing away msg with no Start Delimiter";
    public static final String debugNoEndDelim = "processMsgReceived: throwing away msg with no End Delimiter";
    public static final String debugFailFCS = "processMsgReceived: Failed FCS on received message";
    public static final String debugSendQueued = "sending queued msg";
    public static final String debugQueueing = "queueing up message";
    public static final String debugReceivedNack = "processMsgReceived FrameType.NACK - for sequenceNum:";
    public static final String debugSingleSendNackTooHigh = "processMsgReceived: Sending NACK - throwing away Single msg with too high SequenceNumber - received:";
    public static final String debugSingleSendAckTooLow = "processMsgReceived: Sending ACK - throwing away Single msg with too low SequenceNumber - received:";

    public static final String debug = "";


    /**
     * Only the first call builds a Session and resets SequenceNumber; later calls return the
     * existing instance and ignore both arguments until destroy clears it.
     */
    public static Session init(ITransportLayer transLayer, IAppLayer appLayer)
    {
        synchronized (mSessionLock)
        {
            if (INSTANCE == null)
            {
                INSTANCE = new Session(transLayer, appLayer);
                SequenceNumber.init();
            }

            return INSTANCE;
        }

    }

    public static Session getSession()
    {
        synchronized (mSessionLock)
        {
            return INSTANCE;
        }
    }

    /**
     * Stops the instance (clearing the transport queue and destroying the app layer) before
     * dropping it, so a following init starts with fresh sequence numbers.
     */
    public static void destroy()
    {
        synchronized (mSessionLock)
        {
            if (INSTANCE != null)
            {
                INSTANCE.stop();
            }
            INSTANCE = null;
        }

    }

    public static String getSessionId()
    {
        synchronized (mSessionLock)
        {
            String sessionId = null;
            if (INSTANCE != null)
            {
                sessionId = INSTANCE.mSessionId;
            }

            return sessionId;
        }
    }

    /**
     * Private so instances come only from init, which also resets SequenceNumber.
     */
    private Session(ITransportLayer transLayer, IAppLayer appLayer)
    {
        setNumberRetries(0);
        mStopNWaitLock = false;
        mQueuedMessages = new LinkedList<byte[]>();
        mTransportLayer=transLayer;
        mAppLayer=appLayer;
        mHeadUnitTransportVersion = -1;
        mSessionId = null;
        mLastMessage=false;
    }

    /**
     * Clears the transport queue first, then destroys the app layer; any exception from that
     * destroy is logged and swallowed so shutdown still finishes.
     */
    private void stop()
    {
        mTransportLayer.logDebug("IHRSession", debugStop);
        mTransportLayer.clearQueue();
        try
        {
            //catch timing when quickly stopping app layer in headunit may be nulled out
            if (mAppLayer != null)
            {
                mAppLayer.destroy();
            }
        }
        catch (Exception e)
        {
            mTransportLayer.logError("IHRSession", "stop destroy timing issue");
        }

    }

    /**
     * nextInt(99998) gives 0 to 99997, so adding 1 yields an id from 1 to 99998 as a decimal
     * string.
     */
    private String newSessionId()
    {
        Random generator = new Random();
        return ""+(generator.nextInt(99998) + 1);
    }

    /**
     * A new id is drawn on each call and handed to the app layer, which getSessionId then reports.
     */
    public void sendStartSession()
    {
        mTransportLayer.logDebug("IHRSession",debugStart);
        mSessionId = newSessionId();
        if (mAppLayer != null)
        {
            mAppLayer.startInitialization(mSessionId);
        }
    }

    /**
     * Ends the whole singleton, not just this object: after this getSession returns null until
     * init is called again.
     */
    public void sendEndSession()
    {
        destroy();
    }

    public void reset()
    {
        if (mAppLayer != null)
        {
            mAppLayer.reset();
        }
    }

    public static void setClient(String clientId)
    {
        if (INSTANCE != null)
        {
            INSTANCE.mTransportLayer.setClient(clientId);
        }
    }

    public static int getHeadUnitTransportVersion()
    {
        return mHeadUnitTransportVersion;
    }

    /**
     * Sends synchronously and skips the queue and the stop-and-wait flag; because mLastMessage is
     * set first, this frame gets no retries and later SINGLE sends are dropped.
     */
    public static void sendLastMessage(final byte[] data)
    {
        if (INSTANCE != null)
        {
            INSTANCE.mLastMessage=true;

            INSTANCE.processDataToSend(FrameType.SINGLE, data);
        }
    }


    /**
     * The work runs on an AsyncTask, and the session is fetched again inside it because destroy
     * may clear INSTANCE between posting and running.
     */
    public static void sendMessage(final byte[] data)
    {

        if (INSTANCE != null)
        {
            INSTANCE.runAsync(new Runnable() {
                @Override
                public void run() {
            Session session = getSession();
            if (session != null)
            {
                session.sendMsg(FrameType.SINGLE, data, false);
            }
                }
            });
        }
    }

    /**
     * freeLock is true only when sendQueuedMsg, already holding mQueueLock and with the flag set,
     * hands over the next queued payload; ACK and NACK frames skip the queue entirely.
     */
    public void sendMsg(FrameType frameType, byte[] data, boolean freeLock)
    {
        if (frameType == FrameType.SINGLE)
        {
            if (mLastMessage)
            {
                return;
            }

            mTransportLayer.logDebug("IHRSession", "sendMsg queue size:"+ mQueuedMessages.size() + " waitLock:"+ mStopNWaitLock+" freeLock:"+freeLock);

            // Checking the flag and setting it happen under one lock, so two callers cannot both
            // see it false and send at once.
            synchronized (mQueueLock)
            {
            if (mStopNWaitLock == true && freeLock == false)
            {
                mTransportLayer.logDebug("IHRSession", "sendMsg addint to queue, was size:"+ mQueuedMessages.size());
                // The dropped count is logged before and after; new items go to the head while
                // sendQueuedMsg takes from the tail.
                mQueuedMessages.addFirst(data);
                mTransportLayer.logDebug("IHRSession", "sendMsg addint to queue, now size:"+ mQueuedMessages.size());
                mTransportLayer.logDebug("IHRSession", debugQueueing);
            }
            else
            {
                mStopNWaitLock = true;
                mTransportLayer.logDebug("IHRSession", "sendMsg immediate");
                processDataToSend(frameType, data);
            }
            }
        }
        else
        {
            processDataToSend(frameType, data);
        }

    }
    public void receiveMsg(byte[] incomingMessage)
    {
        processMsgReceived(incomingMessage);
    }

    /**
     * Any failed write stops the transport; only a successful SINGLE write advances the send
     * counter and arms a timer.
     */
    private void processDataToSend(FrameType frameType, byte[] data)
    {
        if (frameType == FrameType.SINGLE) //single
        {
            if (sendFrameToTransport(frameType, data))
            {
                // The frame just went out with the old number; the counter is bumped and the new
                // number marked unacknowledged, because the peer's ACK carries the next number it
                // expects. Example: frame sent as 7, counter becomes 8, and the timer waits for
                // ACK 8.
                SequenceNumber.setNextSequenceNumberToSend();
                startTimer(SequenceNumber.getSequenceNumberToSend());
            }
            else //failed to write to transport
            {
                mTransportLayer.logError("IHRSession", debugFailSendSingle);
                mTransportLayer.stop();
            }
        }
        else if (frameType == FrameType.NACK)
        {
            if (!sendFrameToTransport(frameType, data))
            {
                mTransportLayer.logError("IHRSession", debugFailSendNack);
                mTransportLayer.stop();
            }

        }
        else if (frameType == FrameType.ACK)
        {
            if (!sendFrameToTransport(frameType, data))
            {
                mTransportLayer.logError("IHRSession", debugFailSendAck);
                mTransportLayer.stop();
            }
        }
        else
        {
            mTransportLayer.logError("IHRSession", debugFailFrameType + frameType);
        }
    }

    /**
     * Passing -1 means no override, so the number comes from the SequenceNumber counters.
     */
    private boolean sendFrameToTransport(FrameType frameType, byte[] data)
    {
        return sendFrameToTransport(frameType, data, (short)-1);
    }

    /**
     * Builds the wire frame: header and payload in one array, FCS written over it, then escaping;
     * the override lets a late duplicate be answered with a chosen ACK number without touching the
     * counters.
     */
    private boolean sendFrameToTransport(FrameType frameType, byte[] data, short sequenceNumberOverride)
    {
        int sizeOfData = 0;
        if (data != null)
        {
            sizeOfData = data.length;
        }
        byte[] outputData = new byte[FrameHeader.HEADER_LENGTH + sizeOfData];

        //first set header, making sure that the FCS is set, header has complete info now
        FrameHeader header = new FrameHeader();
        byte sequenceNumberToSend;
        // ACK and NACK report the number this side expects to receive next; SINGLE frames carry
        // the current send number.
        if (frameType == FrameType.ACK || frameType == FrameType.NACK)
        {   if (sequenceNumberOverride > -1)
            {
                // Only the low eight bits are kept, so 200 becomes a negative byte with the same
                // bit pattern.
                sequenceNumberToSend = (byte)(sequenceNumberOverride & 0xFF);
            }
            else
            {
                sequenceNumberToSend = (byte)(SequenceNumber.getSequenceNumberToReceive() & 0xFF);
            }
        }
        else
        {
            if (sequenceNumberOverride > -1)
            {
                sequenceNumberToSend = (byte)(sequenceNumberOverride & 0xFF);
            }
            else
            {
                sequenceNumberToSend = (byte)(SequenceNumber.getSequenceNumberToSend() & 0xFF);
            }
        }
        header.setSequenceNumber(sequenceNumberToSend);

        header.setFrameType(frameType);
        header.setDataSize(sizeOfData);
        byte[] newHeaderData = header.assembleHeaderBytes();

        // now copy the data that is to be sent with the frame
        System.arraycopy(newHeaderData, 0, outputData, 0, FrameHeader.HEADER_LENGTH);
        if (sizeOfData > 0)
        {
            System.arraycopy(data, 0, outputData, FrameHeader.HEADER_LENGTH, sizeOfData);
        }
        // The receiver runs the same setDefaultFCSForCheck step before checkFCS, so both sides
        // compute the CRC over a frame prepared the same way.
        UtilMsg.setDefaultFCSForCheck(outputData);
        UtilMsg.setFCS(outputData, UtilBitConverter.shortToByteArray(UtilMsg.getCRC16CCITT(outputData)));

        //escape the data
        outputData = UtilMsg.escapeData(outputData);
        if (frameType == FrameType.SINGLE)
        {
            // The raw payload is copied, not the framed bytes, so a resend is reframed with
            // whatever sequence number is current then; a null payload leaves the previous copy in
            // place.
            copyLastSingleDataSent(data);
        }

        //write it out
        return writeToTransport(outputData);
    }

    private boolean writeToTransport(byte[] dataToSend)
    {
        return(mTransportLayer.writeData(dataToSend));
    }

    /**
     * Called with the stop-and-wait flag set; it either passes that turn to the oldest queued
     * payload or clears the flag when the queue is empty.
     */
    private void sendQueuedMsg()
    {
        synchronized (mQueueLock)
        {
        mTransportLayer.logDebug("IHRSession", "sendQueuedMsg queue size:"+mQueuedMessages.size());
        if (mQueuedMessages.size() > 0)
        {
            mTransportLayer.logDebug("IHRSession", debugSendQueued);
            sendMsg(FrameType.SINGLE, mQueuedMessages.removeLast(), true);
        }
        else
        {
            mTransportLayer.logDebug("IHRSession", "sendQueuedMsg none setting stopwaitlock to false");
            mStopNWaitLock = false;
        }
        }
    }

    /**
     * Marks the number acknowledged, so a pending timer for it finds it done and does nothing,
     * then lets the next queued payload go.
     */
    public void cancelTimer(short sequenceNumber)
    {
        SequenceNumber.setSequenceNumberAckd(sequenceNumber, true);
        setNumberRetries(0);

        sendQueuedMsg();
    }

    /**
     * The delay is worked out when the task runs, so it uses the retry count at that moment.
     */
    private void startTimer(final short seqNum)
    {
        runAsync(new Runnable() {
            @Override public void run() {
                mTransportLayer.startTimer(getTimerExpiredRunnable(seqNum), (REPEAT_WAIT_TIME + (mNumberRetries * RETRY_WAIT_TIME_INCREMENT)));
            }
        });
    }

    /**
     * If the session was destroyed, null is passed to the transport timer instead of a callback.
     */
    private Runnable getTimerExpiredRunnable(final short seqNum) {
        if (INSTANCE == null)
        {
            return null;
        }

        return new Runnable() {
            @Override
            public void run() {
                runOnTimerExpired(seqNum);
            }
        };
    }

    private void runAsync(final Runnable toRun) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                toRun.run();
                return null;
            }
        }.execute();
    }

    /**
     * Example: frame 7 sent, timer waits on 8; if 8 is still unacknowledged the count rises and,
     * within the limit, the counter is set back to 7 and the saved payload resent as 7, which
     * moves the counter to 8 and arms a longer timer.
     */
    public void runOnTimerExpired(final short seqNum) {
        mTransportLayer.logDebug("IHRSession", "startTimer TIMER POPPED mNumberRetries:" + mNumberRetries+" seqNum:"+seqNum);
        if (mLastMessage)
        {
            return;
        }

        //see if we got an ack back with the sequence number we are sending
        if (SequenceNumber.checkSequenceNumberAckd(seqNum) == false)
        {
            boolean resend = false;
            synchronized (mRetriesLock)
            {
                mTransportLayer.logDebug("IHRSession", "startTimer SEQ NUM NOT ACKD for:"+seqNum);
                mNumberRetries = mNumberRetries + 1;
                if (mNumberRetries > MAX_RETRIES) //if max retries exceeded, stop the transport
                {
                    mTransportLayer.logError("IHRSession", "MESSAGE SEND FAIL - startTimer: retried "+MAX_RETRIES+" times for SequenceNumber: " + seqNum);
                    mNumberRetries = 0;
                    // The count is zeroed before stopping so a restarted transport begins with the
                    // shortest delay.
                    mTransportLayer.stop();
                }
                else  //retry last single message sent
                {
                    mTransportLayer.logError("IHRSession", "startTimer: retrying SequenceNumber: " + seqNum + " mNumberRetries: " + mNumberRetries);
                    resend = true;
                }
            }
            if (resend)
            {
                short backUpOneSeqNum = (short)(seqNum-1);
                // Going back from 0 wraps to MAX_SEQ_NUM, 255.
                if (backUpOneSeqNum < 0)
                {
                    backUpOneSeqNum = SequenceNumber.MAX_SEQ_NUM;
                }
                // This also marks seqNum unacknowledged again, so the timer armed by the resend
                // watches a cleared flag.
                SequenceNumber.setSequenceNumberToSend(backUpOneSeqNum);
                processDataToSend(FrameType.SINGLE, getLastSingleDataSentCopy());
            }
        }
    }

    private void setNumberRetries(int tries)
    {
        synchronized (mRetriesLock)
        {
            mNumberRetries = tries;
        }
    }

    /**
     * A fresh array is made each time so later changes to the caller's buffer cannot alter what a
     * retry resends.
     */
    private void copyLastSingleDataSent(byte[] data)
    {
        if (data != null)
        {
            mLastDataSent = null;
            mLastDataSent = new byte[data.length];
            System.arraycopy(data, 0, mLastDataSent, 0, data.length);
        }
    }

    /**
     * Returns a copy, or null if no SINGLE payload was ever saved.
     */
    private byte[] getLastSingleDataSentCopy()
    {
        byte[] lastData = null;
        if (mLastDataSent != null)
        {
            lastData = new byte[mLastDataSent.length];
            System.arraycopy(mLastDataSent, 0, lastData, 0, mLastDataSent.length);
        }

        return lastData;
    }

    /**
     * Validation runs in order: non-empty, start delimiter, end delimiter, length after
     * unescaping, then FCS; a frame failing any step is logged and dropped with no ACK or NACK.
     */
    private void processMsgReceived(byte[] incomingData)
    {

        // Null and empty input are logged with the missing-start-delimiter message.
        if (incomingData == null || incomingData.length == 0)
        {
            mTransportLayer.logError("IHRSession", debugNoStartDelim);
            return;
        }
        if (incomingData[0] != UtilMsg.FRAME_START_DELIMITER)
        {
            mTransportLayer.logError("IHRSession", debugNoStartDelim);
            return;
        }
        if (incomingData[incomingData.length-1] != UtilMsg.FRAME_END_DELIMITER)
        {
            mTransportLayer.logError("IHRSession", debugNoEndDelim);
            return;
        }

        byte[] unescapedData = UtilMsg.unEscapeData(incomingData);
        // The header is read only after this length check, so a short frame cannot be parsed past
        // its end.
        if (unescapedData == null || unescapedData.length < FrameHeader.HEADER_LENGTH)
        {
            mTransportLayer.logError("IHRSession", "processMsgReceived: throwing away msg shorter than frame header");
            return;
        }
        FrameHeader header = UtilMsg.getHeaderFromMessage(unescapedData);
        FrameType frameType = header.getFrameType();
        mHeadUnitTransportVersion = header.getVersion();

        //check FCS
        UtilMsg.setDefaultFCSForCheck(unescapedData);
        if (!header.checkFCS(unescapedData)) //FAIL FCS
        {
            mTransportLayer.logError("IHRSession", debugFailFCS);
            //what do we do when the message is bad -- the crc is bad -- the data may be garbage. just drop it on the floor.
        }
        else // PASS FCS
        {
            //get frame type
            if (frameType == FrameType.ACK) //ack
            {
                mTransportLayer.logDebug("IHRSession", "processMsgReceived want seq number:"+ SequenceNumber.getSequenceNumberToSend() + " testing number:"+ header.getSequenceNumber());
                mTransportLayer.logDebug("IHRSession", "processMsgReceived SeqFlagArray snippet:"+SequenceNumber.getSequenceNumbersNear(header.getSequenceNumber()));
                // The expected value is the current send counter, which after a send already
                // points at the number the peer's ACK should carry.
                switch (SequenceNumber.checkSequenceNumber(SequenceNumber.getSequenceNumberToSend(),header.getSequenceNumber()))
                {
                    case EQUAL:
                    {
                        //Cancel Timer
                        mTransportLayer.logDebug("IHRSession", debugEqual);
                        cancelTimer(header.getSequenceNumber());
                    }
                    break;
                    case HIGH:
                    {
                        mTransportLayer.logError("IHRSession", debugAckHigh + header.getSequenceNumber());
                        mTransportLayer.logError("IHRSession", "!!! SEQ_NUM_ERROR !!!"+debugAckHigh + header.getSequenceNumber());
                        short oldSeqToSend = SequenceNumber.getSequenceNumberToSend();
                        //what we should do if an ack is a higher number than we were expecting, set the expected seq num to the one that was received in the ACK
                        SequenceNumber.setSequenceNumberToSend(header.getSequenceNumber());
                        cancelTimer(oldSeqToSend);

                        mTransportLayer.logDebug("IHRSession", "processMsgReceived AFTER PROCESS HIGH, new SeqNum wanted:" + SequenceNumber.getSequenceNumberToSend()+ " SeqFlagArray snippet:"+SequenceNumber.getSequenceNumbersNear(header.getSequenceNumber()));
                    }
                    break;
                    case LOW:
                    {
                        // A LOW ACK changes no state; the timer for the expected number still runs
                        // and may resend.
                        mTransportLayer.logError("IHRSession", debugAckLow + header.getSequenceNumber() + debugWanted + SequenceNumber.getSequenceNumberToSend());
                        mTransportLayer.logError("IHRSession", "!!! SEQ_NUM_ERROR !!!"+debugAckLow + header.getSequenceNumber() + debugWanted + SequenceNumber.getSequenceNumberToSend());
                        //what do we even do if received a lower number than we did, just throw it away, maybe its coming around again or a timer expired already

                    }
                    break;
                }
                mTransportLayer.logDebug("IHRSession", "processMsgReceived exit SeqFlagArray snippet:"+SequenceNumber.getSequenceNumbersNear(header.getSequenceNumber()));
            }
            else if (frameType == FrameType.NACK) //nack
            {
                //Cancel Timer that is on sequenceNumber and set the timer to that of the nack
                //and resend that SEQUENCE NUMBER message that was NACKED
                mTransportLayer.logError("IHRSession", debugReceivedNack + header.getSequenceNumber());
                short oldSeqToSend = SequenceNumber.getSequenceNumberToSend();
                //need to cancel the timer, and use the nack seq num to send since it failed
                mTransportLayer.logError("IHRSession", "!!! SEQ_NUM_ERROR !!!"+debugReceivedNack + header.getSequenceNumber()+" was previously looking for, now cancelling seqNum:"+ SequenceNumber.getSequenceNumberToSend());
                // Marking the old expected number acknowledged keeps its pending timer from also
                // resending.
                SequenceNumber.setSequenceNumberAckd(oldSeqToSend, true);
                setNumberRetries(0);
                // The NACK carries the number the peer expects, so the counter moves there and the
                // saved payload is resent under that number. Example: NACK 5 resends the payload
                // as 5, then the counter moves to 6 and a timer waits for ACK 6.
                SequenceNumber.setSequenceNumberToSend(header.getSequenceNumber());
                mTransportLayer.logDebug("IHRSession", "processMsgReceived AFTER PROCESS NACK, old SeqNum wanted:" +oldSeqToSend+ " SeqFlagArray snippet:"+SequenceNumber.getSequenceNumbersNear(oldSeqToSend));
                mTransportLayer.logDebug("IHRSession", "processMsgReceived AFTER PROCESS NACK, new SeqNum wanted:" + SequenceNumber.getSequenceNumberToSend()+ " SeqFlagArray snippet:"+SequenceNumber.getSequenceNumbersNear(header.getSequenceNumber()));

                //re-send
                processDataToSend(FrameType.SINGLE, getLastSingleDataSentCopy());
                //restart timer is done by actually sending
            }
            else if (frameType == FrameType.SINGLE) //single
            {
                short receivedSeqNum = header.getSequenceNumber();
                //remove header from data to send up to app layer
                byte[] dataToSendToAppLayer = new byte[unescapedData.length-FrameHeader.HEADER_LENGTH];
                // The header is removed so the app layer receives only the bytes after it.
                System.arraycopy(unescapedData, FrameHeader.HEADER_LENGTH, dataToSendToAppLayer, 0, unescapedData.length-FrameHeader.HEADER_LENGTH);

                switch (SequenceNumber.checkSequenceNumber(SequenceNumber.getSequenceNumberToReceive(), receivedSeqNum))
                {
                    case EQUAL:
                    {
                        //update sequence number for next frame
                        SequenceNumber.setNextSequenceNumberToReceive();
                        processDataToSend(FrameType.ACK, null);
                        //////////////pass data up to app layer
                        mAppLayer.receiveData(dataToSendToAppLayer);
                    }
                    break;
                    case HIGH:
                    {
                        //error send nack for seq num not what was wanted receiveSeqNum
                        mTransportLayer.logError("IHRSession", debugSingleSendNackTooHigh+header.getSequenceNumber()+debugWanted+ SequenceNumber.getSequenceNumberToReceive());
                        // The NACK carries this side's expected number, which the sender uses to
                        // rewind and resend.
                        processDataToSend(FrameType.NACK, null);
                    }
                    break;
                    case LOW:
                    {
                        mTransportLayer.logError("IHRSession", debugSingleSendAckTooLow+header.getSequenceNumber()+debugWanted+ SequenceNumber.getSequenceNumberToReceive());

                        // A late duplicate is acknowledged as received+1 without being passed up,
                        // so a sender stuck retrying it can move on; 255 wraps to 0.
                        short sendAckThisNum = (short)(header.getSequenceNumber()+1);
                        if (sendAckThisNum > SequenceNumber.MAX_SEQ_NUM)
                        {
                            sendAckThisNum = 0;
                        }
                        // The override sets the ACK number directly; a failed write here is not
                        // acted on, unlike the ACK and NACK paths through processDataToSend.
                        sendFrameToTransport(FrameType.ACK, null, sendAckThisNum);

                    }
                    break;

                }


            }
            else // invalid frame type
            {
                mTransportLayer.logError("IHRSession", debugFailFrameType+frameType );
            }
        }
    }
}
