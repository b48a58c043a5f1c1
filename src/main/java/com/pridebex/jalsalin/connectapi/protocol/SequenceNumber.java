package com.pridebex.jalsalin.connectapi.protocol;

/**
 * Shared wrapping counters from 0 to 255 for both directions, plus one ack flag per sent number.
 * All state is static, so there is one set per process.
 */
public class SequenceNumber
{
    enum SEQ_NUM {EQUAL, HIGH, LOW, INVALID}
    public static short mSequenceNumberToSend = 0;
    public static short mSequenceNumberToReceive = 0;
    static final short MAX_SEQ_NUM = 255;
    public static boolean[] sentSeqNumReceivedAck = null;

    static synchronized void init()
    {
        mSequenceNumberToSend = 0;
        mSequenceNumberToReceive = 0;
        initSentSeqNumReceivedAck();
    }

    static synchronized short getSequenceNumberToSend()
    {
        return mSequenceNumberToSend;
    }

    static synchronized short getSequenceNumberToReceive()
    {
        return mSequenceNumberToReceive;
    }

    static synchronized void setNextSequenceNumberToSend()
    {
        // Wraps 255 to 0. The flag for the new number is cleared because the retry timer checks
        // that number.
        mSequenceNumberToSend = (short)(mSequenceNumberToSend>=MAX_SEQ_NUM?0:mSequenceNumberToSend+1);
        setSequenceNumberAckd(mSequenceNumberToSend, false);
    }

    //set and process as if we are setting the next seq num after the one received, so bump by 1
    static synchronized void setSequenceNumberToSend(short snum)
    {
        // Out-of-range input is folded: negative becomes 255 and above 255 becomes 0. The number
        // after it is marked unacked, so 255 clears the flag of 0.
        if (snum < 0)
        {
            snum = MAX_SEQ_NUM;
        }

        mSequenceNumberToSend = snum>MAX_SEQ_NUM?0:snum;
        //set the ack status to false for the sequence number
        //in response to NACK and HIGH seq num rec
        short nextSeqNum = (short)(mSequenceNumberToSend+1);

        if (nextSeqNum > MAX_SEQ_NUM)
        {
            nextSeqNum = 0;
        }

        setSequenceNumberAckd(nextSeqNum, false);
    }

    static synchronized void setNextSequenceNumberToReceive()
    {
        mSequenceNumberToReceive = (short)(mSequenceNumberToReceive>=MAX_SEQ_NUM?0:mSequenceNumberToReceive+1);
    }

    /**
     * Arguments are (expected, received). HIGH means received is 1 to 29 ahead, counting across
     * the wrap: expected 250 and received 3 give diff -247, which is below -226, so HIGH.
     * Everything else, including 30 or more ahead, is LOW.
     */
    static SEQ_NUM checkSequenceNumber(short seqNum, short snum)
    {
        if (snum == seqNum)
        {
            return SEQ_NUM.EQUAL;
        }

        int diff = snum - seqNum;
        //test for low round  0 - 254, seq is 255
        if (diff < 30 && diff > 0)
        {
            return SEQ_NUM.HIGH;
        }
        //test for high round 0 - 254, seq is 255
        if (diff < -(MAX_SEQ_NUM+1-30) && diff < 0)
        {
            return SEQ_NUM.HIGH;
        }

        return SEQ_NUM.LOW;
    }

    static synchronized boolean checkSequenceNumberAckd(short seqNum)
    {
        if (sentSeqNumReceivedAck == null)
        {
            initSentSeqNumReceivedAck();
        }
        return sentSeqNumReceivedAck[seqNum];
    }

    static synchronized void setSequenceNumberAckd(short seqNum, boolean ackd)
    {
        if (sentSeqNumReceivedAck == null)
        {
            initSentSeqNumReceivedAck();
        }

        if (seqNum>=0 && seqNum<=MAX_SEQ_NUM)
        {
            sentSeqNumReceivedAck[seqNum] = ackd;
        }
    }

    static synchronized void initSentSeqNumReceivedAck()
    {
        // 256 flags, one per number from 0 to 255, all starting unacked.
        sentSeqNumReceivedAck = new boolean[MAX_SEQ_NUM+1];
        for ( int i=0; i<=MAX_SEQ_NUM; i++)
        {
            sentSeqNumReceivedAck[i] = false;
        }
    }

    /**
     * Debug text only; for 100 it lists 95 through 104, since stop is excluded.
     */
    static synchronized String getSequenceNumbersNear(short seqNum)
    {
        int start = 0;
        int stop = MAX_SEQ_NUM-1;
        String returnVal = "";
        if (seqNum > 5)
        {
            start = seqNum-5;
        }
        if (seqNum < MAX_SEQ_NUM-5)
        {
            stop = seqNum+5;
        }

        for ( int i=start; i<stop; i++)
        {
            returnVal += "SeqNum:"+i+" AckFlag:"+sentSeqNumReceivedAck[i]+" / ";
        }

        return returnVal;
    }

}
