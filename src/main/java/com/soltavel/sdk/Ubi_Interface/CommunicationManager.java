/*
 * Client-side bridge to a binder service looked up by name. Command methods turn a command name
 * and its arguments into a TBeNode tree, encode it with Encoder and hand the text to the service,
 * either fire-and-forget through send or blocking through sendAndResponse. Requests carry the name
 * under "cmd" and the arguments in a "p" dictionary as val0, val1 and so on; replies are decoded
 * and read from their own "p" entry, usually its "return" value. ReceivePacket routes incoming
 * packets by the text before the first underscore to dispatchers, which read valN fields and call
 * every listener CommunicationService holds. All encoding methods share two one-element arrays as
 * out-parameters.
 */
package com.soltavel.sdk.Ubi_Interface;

import android.content.BroadcastReceiver;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Slog;

import com.soltavel.media.DABChannel;
import com.soltavel.media.DMBChannel;
import com.soltavel.media.DMBStatus;
import com.soltavel.pgs.PgsOption;
import com.soltavel.sdk.CommunicationService;
import com.soltavel.sdk.ubivelox.Decoder;
import com.soltavel.sdk.ubivelox.Encoder;
import com.soltavel.sdk.ubivelox.TBeNode;

import java.util.StringTokenizer;

public class CommunicationManager {
	/**
	 * Name under which getInst looks the binder up through ServiceManager, so the service side has
	 * to be registered under this same string.
	 */
	public static final String COMMUNICATION_SERVICE = "communicationManager";
	private static final String TAG = "[AVD] CommunicationManager";

	public static final int REF = 0;
	public static final int REF_DEF = 1;
	BroadcastReceiver mBroadcastReceiver = null;
	/**
	 * Remote end of every call. Each wrapper catches RemoteException, prints the trace and returns
	 * a default, so a dead service shows up as an empty string, false, 0 or -1 instead of an
	 * exception.
	 */
	private final ICommunication mService;
	/**
	 * Process-wide instance cached by getInst. The public constructor does not set it, so an
	 * object built directly is separate from this one.
	 */
	private static CommunicationManager sManager = null;

	/**
	 * One-element out-parameter that Encoder.beEncode fills with the encoded packet text; slot 0
	 * is cleared before each encode and then read back for sending. Every send method of the
	 * instance writes into this one slot, so two calls running at once would share it.
	 */
	private String[] refStrFormat;

	/**
	 * One-element cursor handed to Decoder.beDecode as the start position in the reply bytes. It
	 * is reset to 0 before each request so that decoding begins at the first byte.
	 */
	private int[] refIntStartPos;

	/**
	 * Keeps the given binder proxy and allocates the two shared one-element buffers. Nothing is
	 * sent here, so a caller that already holds a proxy can use this instead of the ServiceManager
	 * lookup in getInst.
	 */
	public CommunicationManager(ICommunication service) {
		mService = service;

		refStrFormat = new String[1];
		refIntStartPos = new int[1];
	}

	/**
	 * Returns the cached instance if there is one; otherwise it looks the binder up by
	 * COMMUNICATION_SERVICE and wraps it. When the lookup gives null it logs and returns null
	 * without caching anything, so each later call tries the lookup again.
	 */
	public static CommunicationManager getInst() {
		Slog.i(TAG, "Communication.getInst() called");
		if (sManager != null) {
			return sManager;
		}

		Slog.i(TAG, COMMUNICATION_SERVICE);
		// asInterface turns the raw IBinder into a proxy. When nothing is registered under the
		// name, getService returns null and asInterface returns null in turn, which leads to the
		// failure branch.
		ICommunication icomm = ICommunication.Stub
				.asInterface(ServiceManager.getService(COMMUNICATION_SERVICE));
		if (icomm != null) {
			Slog.i(TAG, "OK! Get Service");
			if (sManager == null) {
				sManager = new CommunicationManager(icomm);
				Slog.i(TAG, "OK! new Service Manager");
			}
			return sManager;
		} else {
			Slog.i(TAG, "FAIL! Get Service");
		}
		return null;
	}

	/**
	 * Forwards the host address to the service. A RemoteException is only printed, so the caller
	 * gets no sign that the address was not set.
	 */
	public void setHostIP(String addr) {
		try {
			mService.setHostIP(addr);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the service's host address, or "" when the binder call throws.
	 */
	public String getHostIP() {
		String hostIP = "";
		try {
			hostIP = mService.getHostIP();

		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		return hostIP;
	}

	/**
	 * Returns false both when the service reports failure and when the binder call throws, so the
	 * caller cannot tell the two cases apart.
	 */
	public boolean connectToSimulator() {
		boolean isSuccess = false;
		try {
			isSuccess = mService.connectToSimulator();
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Blocking request and reply over binder. It returns "" on RemoteException, and
	 * SendPacketAndResponse treats that the same as an empty reply.
	 */
	public String sendAndResponse(String outStr) {
		String strRet = "";
		try {
			strRet = mService.sendAndResponse(outStr);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		return strRet;
	}

	/**
	 * One-way send with no reply; errors are printed and swallowed.
	 */
	public void send(String outStr) {
		try {
			mService.send(outStr);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Exposes the raw proxy so that callers can reach service methods this class does not wrap.
	 */
	public ICommunication getService() {
		return mService;
	}

	// ----------------------------------------------------------------------------
	public TBeNode SendPacketAndResponse(TBeNode _node, String[] _refStrPacket,
			int[] _refIntPos) {
		// Encodes _node into _refStrPacket[0], sends it, waits for the reply, then decodes the
		// reply starting at _refIntPos[0] and returns its "p" dictionary. It returns null when the
		// reply is empty, cannot be decoded or has no "p" entry, and logs each case with its own
		// message.
		String strOut;
		TBeNode rootNode;
		TBeNode subNode = null;

		// Both caller-owned slots are reset first: beEncode writes the packet into slot 0, and
		// beDecode takes its start position from _refIntPos, so a leftover value would move where
		// decoding starts.
		_refStrPacket[0] = "";
		_refIntPos[0] = 0;

		Encoder.beEncode(_node, _refStrPacket);
		strOut = sendAndResponse(_refStrPacket[0]);

		if (strOut.isEmpty()) {
			Slog.i(TAG, "Failed. Response data empty");
		} else {
			// getBytes uses the platform default charset, so any non-ASCII text in the reply is
			// turned into bytes in that charset before decoding.
			rootNode = Decoder.beDecode(strOut.getBytes(), _refIntPos);
			if (rootNode == null) {
				Slog.i(TAG, "Failed. Decode Packet String");
			} else {
				// Only the "p" dictionary goes back to the caller, and any other top-level entries
				// of the reply are dropped here. Callers read their "return" value from it.
				subNode = Decoder.getDictNode("p", rootNode);
				if (subNode == null) {
					Slog.i(TAG, "Failed. get parameter subNode");
				}
			}
		}

		return subNode;
	}

	/**
	 * Sends a command with no arguments. The tree from makeDefaultNode carries only the command
	 * name, and no "p" dictionary is added. The send is fire-and-forget, so nothing tells the
	 * caller whether the service acted.
	 */
	public void SendSimplePacket(String cmdStr) {

		// The decode cursor is reset even though nothing here decodes, which keeps the shared slot
		// at 0 for whichever request comes next.
		refStrFormat[0] = "";
		refIntStartPos[0] = 0;

		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);
		Encoder.beEncode(node, refStrFormat);
		send(refStrFormat[0]);
	}

	/**
	 * Sends one or more ints. The first goes in as val0 and the varargs follow as val1, val2 and
	 * so on, all inside "p". For example, SendSimplePacket("dab_setFrequency", 2, 5) builds p =
	 * {val0: 2, val1: 5}. Because nVal is a separate parameter, at least one int is needed, which
	 * keeps this overload apart from the no-argument one.
	 */
	public void SendSimplePacket(String cmdStr, int nVal, int... nVals) {
		refStrFormat[0] = "";
		refIntStartPos[0] = 0;

		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);

		TBeNode subNode = Encoder.createDicNode();
		Encoder.addNodeInt(nVal, subNode, "val0");

		// variable
		int nCnt = 1;
		// The counter starts at 1 because nVal already took val0; with three varargs the loop
		// writes val1, val2 and val3.
		for (int arg : nVals) {
			String strValName = "val" + Integer.toString(nCnt);
			Encoder.addNodeInt(arg, subNode, strValName);
			nCnt++;
		}

		// The dictionary is attached only after all values are in it, under "p", the same key that
		// SendPacketAndResponse looks for in replies.
		Encoder.addNodeDic(subNode, node, "p");

		Encoder.beEncode(node, refStrFormat);

		send(refStrFormat[0]);
	}

	/**
	 * Sends one string as val0 in "p". The wrappers below use it for file paths, names and class
	 * names.
	 */
	public void SendSimplePacket(String cmdStr, String sVal) {
		refStrFormat[0] = "";
		refIntStartPos[0] = 0;

		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);

		TBeNode subNode = Encoder.createDicNode();
		Encoder.addNodeStr(sVal, subNode, "val0");
		Encoder.addNodeDic(subNode, node, "p");

		Encoder.beEncode(node, refStrFormat);
		send(refStrFormat[0]);
	}

	/**
	 * Sends a command without arguments and waits for the reply. It returns -1 when
	 * SendPacketAndResponse gives null, and otherwise the numeric "return" entry of the reply
	 * dictionary. A genuine reply of -1 therefore looks the same as a transport or decode failure.
	 */
	public int SendSimplePacketResponse(String cmdStr) {
		int nRtn = 0;
		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);

		TBeNode subNode = SendPacketAndResponse(node, refStrFormat,
				refIntStartPos);

		if (subNode == null) {
			nRtn = -1;
		} else {
			nRtn = Decoder.getNumData("return", subNode);

			Decoder.beFree(node);
		}

		return nRtn;
	}

	/**
	 * Same argument layout as the int-varargs SendSimplePacket (val0 from nVal, then val1 onward),
	 * but it blocks for a reply and returns -1 on failure, as the no-argument form does.
	 */
	public int SendSimplePacketResponse(String cmdStr, int nVal, int... nVals) {
		int nRtn = 0;

		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);

		TBeNode subNode = Encoder.createDicNode();
		Encoder.addNodeInt(nVal, subNode, "val0");

		// variable
		int nCnt = 1;
		for (int arg : nVals) {
			String strValName = "val" + Integer.toString(nCnt);
			Encoder.addNodeInt(arg, subNode, strValName);
			nCnt++;
		}

		Encoder.addNodeDic(subNode, node, "p");

		// subNode is reused here: it held the argument dictionary and now holds the reply's "p"
		// dictionary, or null on failure.
		subNode = SendPacketAndResponse(node, refStrFormat, refIntStartPos);

		if (subNode == null) {
			nRtn = -1;
		} else {
			nRtn = Decoder.getNumData("return", subNode);

			Decoder.beFree(node);
		}

		return nRtn;
	}

	/**
	 * String-argument form of the blocking call. For example, mode_isForegroundActivity sends the
	 * class name as val0 and reads back "return".
	 */
	public int SendSimplePacketResponse(String cmdStr, String sVal) {
		int nRtn = 0;
		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);

		TBeNode subNode = Encoder.createDicNode();
		Encoder.addNodeStr(sVal, subNode, "val0");
		Encoder.addNodeDic(subNode, node, "p");

		subNode = SendPacketAndResponse(node, refStrFormat, refIntStartPos);

		if (subNode == null) {
			nRtn = -1;
		} else {
			nRtn = Decoder.getNumData("return", subNode);

			Decoder.beFree(node);

		}

		return nRtn;
	}

	/**
	 * The reply carries the value as a string under "return", which is parsed with
	 * Float.parseFloat. It returns 0 when no reply dictionary came back, so 0 also stands for
	 * failure. A "return" string that is not a number makes parseFloat throw NumberFormatException
	 * out of this method.
	 */
	public float SendSimplePacketResponseFloat(String cmdStr) {
		float nRtn = 0;
		String strData;
		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);
		TBeNode subNode = SendPacketAndResponse(node, refStrFormat,
				refIntStartPos);

		if (subNode == null) {
			nRtn = 0;
		} else {
			strData = Decoder.getStrData("return", subNode);

			Decoder.beFree(node);

			nRtn = Float.parseFloat(strData);
		}

		return nRtn;
	}

	/**
	 * Like the method above but with one byte argument in val0, passed through addNodeInt.
	 * tm_getCurrentFuelEconomy and tm_getOdometer use it to pass their type selector.
	 */
	public float SendSimplePacketResponseFloat(String cmdStr, byte nVal) {
		float nRtn = 0;
		String strData;
		TBeNode node = Encoder.makeDefaultNode("ID", "cmd", cmdStr);

		TBeNode subNode = Encoder.createDicNode();
		Encoder.addNodeInt(nVal, subNode, "val0");
		Encoder.addNodeDic(subNode, node, "p");

		subNode = SendPacketAndResponse(node, refStrFormat, refIntStartPos);

		if (subNode == null) {
			nRtn = 0;
		} else {
			strData = Decoder.getStrData("return", subNode);

			Decoder.beFree(node);

			nRtn = Float.parseFloat(strData);
		}

		return nRtn;
	}

	/**
	 * Entry point for packets pushed by the service. The text before the first underscore picks
	 * the dispatcher: ihvac, itpeg, iaux, icdRom or icdDrive, ihd, imradio and ixm each have one.
	 * It returns false only for an unknown prefix, which the log marks for the response queue. A
	 * cmd with no underscore at all is logged as wrong but still returns true.
	 */
	public boolean ReceivePacket(CommunicationService service, String cmd,
			TBeNode subNode) {
		Slog.i(TAG, "Recived! Listener packet.");

		if (cmd.indexOf("_") == -1) {
			Slog.i(TAG, "Wrong!! cmd token!!");
		} else {
			// StringTokenizer skips empty tokens, so "ihvac_onX" gives "ihvac" then "onX", and
			// "_ihvac_x" also starts with "ihvac". A cmd with nothing after its underscore, such
			// as "ihvac_", has only one token, so the second nextToken throws
			// NoSuchElementException. The second token is read only to advance; the dispatchers
			// match on the full cmd.
			StringTokenizer token = new StringTokenizer(cmd, "_");
			String sPackageName = token.nextToken();
			token.nextToken();
			if (sPackageName.equals("ihvac")) {
				Listener_IHVACL(service, cmd, subNode);
			} else if (sPackageName.equals("itpeg")) {
				Listener_ITPEGL(service, cmd, subNode);
			} else if (sPackageName.equals("iaux")) {
				Listener_IAUXL(service, cmd, subNode);
			} else if (sPackageName.equals("icdRom")
					|| (sPackageName.equals("icdDrive"))) {
				Listener_ICDRL(service, cmd, subNode);
			} else if (sPackageName.equals("ihd")) {
				Listener_IHDL(service, cmd, subNode);
			} else if (sPackageName.equals("imradio")) {
				Listener_IMICOMRADIOL(service, cmd, subNode);
			} else if (sPackageName.equals("ixm")) {
				Listener_IXML(service, cmd, subNode);
			} else {
				Slog.i(TAG, "NOT Listner packet (put Response Queue) : " + cmd);
				return false;
			}
		}

		return true;
	}

	/**
	 * Matches ihvac_ events by their full name. Each branch reads its arguments from subNode and
	 * then calls the same method on each HVAC listener from index 0 upward. The RemoteException
	 * catch wraps the whole chain, so if one listener's call throws, the listeners after it miss
	 * that event. Listed names with empty branches are accepted without any call or log.
	 */
	private void Listener_IHVACL(CommunicationService service, String cmd,
			TBeNode subNode) {
		try {
			if (cmd.equals("ihvac_onDatcStart")) {
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDatcStart();
				}
			} else if (cmd.equals("ihvac_onDatcEnd")) {
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDatcEnd();
				}
			} else if (cmd.equals("ihvac_onTemperatureInformation")) {
				// The temperatures arrive as strings and are parsed as floats, val0 to val5 in the
				// order drTempC, drTempF, psTempC, psTempF, ambientTempC, ambientTempF. A
				// non-numeric string makes parseFloat throw NumberFormatException, which the
				// RemoteException catch below does not handle.
				float drTempC = Float.parseFloat(Decoder.getStrData("val0",
						subNode));
				float drTempF = Float.parseFloat(Decoder.getStrData("val1",
						subNode));
				float psTempC = Float.parseFloat(Decoder.getStrData("val2",
						subNode));
				float psTempF = Float.parseFloat(Decoder.getStrData("val3",
						subNode));
				float ambientTempC = Float.parseFloat(Decoder.getStrData(
						"val4", subNode));
				float ambientTempF = Float.parseFloat(Decoder.getStrData(
						"val5", subNode));

				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onTemperatureInformation(
							drTempC, drTempF, psTempC, psTempF, ambientTempC,
							ambientTempF);
				}
			} else if (cmd.equals("ihvac_onKnobInfo")) {
				int nData = Decoder.getNumData("val0", subNode);
				int nCount = Decoder.getNumData("val1", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onKnobInfo(nData, nCount);
				}
			} else if (cmd.equals("ihvac_onVehicleSpeed")) {
				int nSpeed = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onVehicleSpeed(nSpeed);
				}
			} else if (cmd.equals("ihvac_onDatcVersionInfo")) {
				int type = Decoder.getNumData("val0", subNode);
				int swVer = Decoder.getNumData("val1", subNode);
				int canVer = Decoder.getNumData("val2", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDatcVersionInfo(type, swVer,
							canVer);
				}
			} else if (cmd.equals("ihvac_onDatcDiagState")) {
				int mode = Decoder.getNumData("val0", subNode);
				int disp = Decoder.getNumData("val1", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDatcDiagState(mode, disp);
				}
			} else if (cmd.equals("ihvac_onDatcPowerState")) {
				int info = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDatcPowerState(info);
				}
			} else if (cmd.equals("ihvac_onDatcStatus")) {
			} else if (cmd.equals("ihvac_onDatcRearStatus")) {
			} else if (cmd.equals("ihvac_onNotifyError")) {
				int nErrorCode = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onNotifyError(nErrorCode);
				}
			} else if (cmd.equals("ihvac_onError")) {
				int nErrorCode = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onError(nErrorCode);
				}
			} else if (cmd.equals("ihvac_onEvent")) {
			} else if (cmd.equals("ihvac_onAirbagStatusChanged")) {
				int nStatus = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onAirbagStatusChanged(nStatus);
				}
			} else if (cmd.equals("ihvac_onDoorAllStateChanged")) {
				// Nine ints, val0 to val8: the four unlock values, then the four open values in
				// the same drv, pas, rl, rr order, then trunkOpen. The argument order of
				// onDoorAllStateChanged has to match this.
				int drvUnlock = Decoder.getNumData("val0", subNode);
				int pasUnlock = Decoder.getNumData("val1", subNode);
				int rlUnlock = Decoder.getNumData("val2", subNode);
				int rrUnlock = Decoder.getNumData("val3", subNode);
				int drvOpen = Decoder.getNumData("val4", subNode);
				int pasOpen = Decoder.getNumData("val5", subNode);
				int rlOpen = Decoder.getNumData("val6", subNode);
				int rrOpen = Decoder.getNumData("val7", subNode);
				int trunkOpen = Decoder.getNumData("val8", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDoorAllStateChanged(drvUnlock,pasUnlock, rlUnlock, rrUnlock, 
						            drvOpen,pasOpen, rlOpen, rrOpen,trunkOpen);
				}
			} else if (cmd.equals("ihvac_onDoorLockStateChanged")) {
				int nLocked = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDoorLockStateChanged(nLocked);
				}
			} else if (cmd.equals("ihvac_onACCChanged")) {
				int nAcc = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onACCChanged(nAcc);
				}
			} else if (cmd.equals("ihvac_onIgnitionChanged")) {
				int nIgnition = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onIgnitionChanged(nIgnition);
				}
			} else if (cmd.equals("ihvac_onRemoteEngingStatusChanged")) {
				int nState = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i)
							.onRemoteEngingStatusChanged(nState);
				}
			} else if (cmd.equals("ihvac_onSeatHeaterStatusChanged")) {
				// Four values in frontLeft, frontRight, rearLeft, rearRight order as val0 to val3,
				// passed on unchanged.
				int frontLeft = Decoder.getNumData("val0", subNode);
				int frontRight = Decoder.getNumData("val1", subNode);
				int rearLeft = Decoder.getNumData("val2", subNode);
				int rearRight = Decoder.getNumData("val3", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i)
							.onSeatHeaterStatusChanged(frontLeft, frontRight,
									rearLeft, rearRight);
				}
			} else if (cmd.equals("ihvac_onStolen")) {
				int stole = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onStolen(stole);
				}
			} else if (cmd.equals("ihvac_onPanic")) {
				int panic = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onPanic(panic);
				}
			} else if (cmd.equals("ihvac_onModeChanged")) {
				int mode = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onModeChanged(mode);
				}
			} else if (cmd.equals("ihvac_onDefrosterChanged")) {
				int front = Decoder.getNumData("val0", subNode);
				int rear = Decoder.getNumData("val1", subNode);
				for (int i = 0; i < service.getHvacListenerSize(); i++) {
					service.getHvacListener(i).onDefrosterChanged(front, rear);
				}
			} else {
				// Any ihvac_ name not listed above, including a misspelt one, ends here, and the
				// event is dropped after this log line.
				Slog.i(TAG, "Wrong!! Unkown Function : " + cmd);
			}
		} catch (RemoteException e) {
			Slog.i(TAG, "Listener_HVACL() RemoteException: " + e);
		}
	}

	private void Listener_ITPEGL(CommunicationService service, String cmd,
			TBeNode subNode) {
	}

	/**
	 * The four iaux_ events carry no arguments, so subNode is never read. Event and listener names
	 * differ: for example, iaux_videoSignalFound calls videoFound.
	 */
	private void Listener_IAUXL(CommunicationService service, String cmd,
			TBeNode subNode) {
		try {
			if (cmd.equals("iaux_ejected")) {
				for (int i = 0; i < service.getAuxListenerSize(); i++) {
					service.getAuxListener(i).ejected();
				}
			} else if (cmd.equals("iaux_loaded")) {
				for (int i = 0; i < service.getAuxListenerSize(); i++) {
					service.getAuxListener(i).loaded();
				}
			} else if (cmd.equals("iaux_videoSignalFound")) {
				for (int i = 0; i < service.getAuxListenerSize(); i++) {
					service.getAuxListener(i).videoFound();
				}
			} else if (cmd.equals("iaux_videoSignalNotFound")) {
				for (int i = 0; i < service.getAuxListenerSize(); i++) {
					service.getAuxListener(i).videoNotFound();
				}
			} else {
				Slog.i(TAG, "Wrong!! Unkown Function : " + cmd);
			}
		} catch (RemoteException e) {
			Slog.i(TAG, "Listener_IAUXL() RemoteException: " + e);
		}

	}

	/**
	 * Serves both icdRom_ and icdDrive_ events, because ReceivePacket sends both prefixes here,
	 * and both notify the same cdrom listener list. Most of these events carry a single int in
	 * val0.
	 */
	private void Listener_ICDRL(CommunicationService service, String cmd,
			TBeNode subNode) {
		try {
			if (cmd.equals("icdRom_onPauseStatusChanged")) {
				int status = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onPauseStatusChanged(status);
				}
			} else if (cmd.equals("icdRom_onPlayStatusChanged")) {
				int status = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onPlayStatusChanged(status);
				}
			} else if (cmd.equals("icdRom_onPlayTimeChanged")) {
				int seconds = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onPlayTimeChanged(seconds);
				}
			} else if (cmd.equals("icdRom_onTextReceived")) {

				// onTextReceived is the only CD event that mixes types: val0 is the int track, and
				// val1 to val3 are the title, performer and discId strings.
				int track = Decoder.getNumData("val0", subNode);
				String title = Decoder.getStrData("val1", subNode);
				String performer = Decoder.getStrData("val2", subNode);
				String discId = Decoder.getStrData("val3", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onTextReceived(track, title,
							performer, discId);
				}
			} else if (cmd.equals("icdRom_onTrackChanged")) {
				int track = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onTrackChanged(track);
				}
			} else if (cmd.equals("icdDrive_onDiskChanged")) {
			} else if (cmd.equals("icdDrive_onDriveStatusChanged")) {
				int status = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onDriveStatusChanged(status);
				}
			} else if (cmd.equals("icdDrive_onErrorStatusChanged")) {
				int error = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onErrorStatusChanged(error);
				}
			} else if (cmd.equals("icdDrive_onMechanicalStatusChanged")) {
				int status = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i)
							.onMechanicalStatusChanged(status);
				}
			} else if (cmd.equals("icdDrive_onTargetStatusChanged")) {
				int status = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getCdromListenerSize(); i++) {
					service.getCdromListener(i).onTargetStatusChanged(status);
				}
			} else {
				Slog.i(TAG, "Wrong!! Unkown Function : " + cmd);
			}
		} catch (RemoteException e) {
			Slog.i(TAG, "Listener_ICDRL() RemoteException: " + e);
		}
	}

	/**
	 * Handles ihd_ events for the HD radio listener list. In the ID3 and SIS name events, val0 is
	 * the spsNumber and the string comes after the numeric values.
	 */
	private void Listener_IHDL(CommunicationService service, String cmd,
			TBeNode subNode) {
		try {
			if (cmd.equals("ihd_onHDRadioID3TagChanged")) {
				int spsNumber = Decoder.getNumData("val0", subNode);
				int id3 = Decoder.getNumData("val1", subNode);
				String value = Decoder.getStrData("val2", subNode);
				for (int i = 0; i < service.getHDRadioListenerSize(); i++) {
					service.getHDRadioListener(i).onHDRadioID3TagChanged(
							spsNumber, id3, value);
				}
			} else if (cmd.equals("ihd_onHDRadioSISNameReceived")) {
				int spsNumber = Decoder.getNumData("val0", subNode);
				String sisName = Decoder.getStrData("val1", subNode);
				for (int i = 0; i < service.getHDRadioListenerSize(); i++) {
					service.getHDRadioListener(i).onHDRadioSISNameReceived(
							spsNumber, sisName);
				}
			} else if (cmd.equals("ihd_onHDRadioSPSStatusChanged")) {
				int currentSPSNumber = Decoder.getNumData("val0", subNode);
				int totalSPSNumber = Decoder.getNumData("val1", subNode);
				for (int i = 0; i < service.getHDRadioListenerSize(); i++) {
					service.getHDRadioListener(i).onHDRadioSPSStatusChanged(
							currentSPSNumber, totalSPSNumber);
				}
			} else if (cmd.equals("ihd_onHDRadioStatusChanged")) {
			} else {
				Slog.i(TAG, "Wrong!! Unkown Function : " + cmd);
			}
		} catch (RemoteException e) {
			Slog.i(TAG, "Listener_IHDL() RemoteException: " + e);
		}
	}

	/**
	 * Handles imradio_ events. In the mode-changed branch, val0 and val1 are decoded inside the
	 * loop, once per listener, while the other branches decode before looping; with no listeners
	 * nothing is decoded there.
	 */
	private void Listener_IMICOMRADIOL(CommunicationService service,
			String cmd, TBeNode subNode) {
		try {
			if (cmd.equals("imradio_onMicomRadioModeChanged")) {
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					int deviceID = Decoder.getNumData("val0", subNode);
					int mode = Decoder.getNumData("val1", subNode);
					service.getMicomRadioListener(i).onMicomRadioModeChanged(
							deviceID, mode);
				}
			} else if (cmd.equals("imradio_onMicomRadioStatusChanged")) {
			} else if (cmd.equals("imradio_onMicomRadioPresetChanged")) {
			} else if (cmd.equals("imradio_onRequestMicomRadioPresetBackup")) {
				int deviceID = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onRequestMicomRadioPresetBackup(deviceID);
				}
			} else if (cmd.equals("imradio_onRequestMicomRadioPreset")) {
				int deviceID = Decoder.getNumData("val0", subNode);
				int band = Decoder.getNumData("val1", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onRequestMicomRadioPreset(deviceID, band);
				}
			} else if (cmd.equals("imradio_onMicomRadioErrorOccured")) {
				int fnCode = Decoder.getNumData("val0", subNode);
				int reason = Decoder.getNumData("val1", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i).onMicomRadioErrorOccured(
							fnCode, reason);
				}
			} else if (cmd.equals("imradio_onMicomRadioPSChanged")) {
				int piCode = Decoder.getNumData("val0", subNode);
				String psName = Decoder.getStrData("val1", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i).onMicomRadioPSChanged(
							piCode, psName);
				}
			} else if (cmd.equals("imradio_onMicomRadioTextChanged")) {
				int piCode = Decoder.getNumData("val0", subNode);
				String radioText = Decoder.getStrData("val1", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i).onMicomRadioTextChanged(
							piCode, radioText);
				}
			} else if (cmd.equals("imradio_onMicomRadioTrafficVolumeChanged")) {
				int volume = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioTrafficVolumeChanged(volume);
				}
			} else if (cmd.equals("imradio_onMicomRadioVersionReceived")) {
				String micomSWVersion = Decoder.getStrData("val0", subNode);
				String EEPROM_R_Version = Decoder.getStrData("val1", subNode);
				String EEPROM_A_VERSION = Decoder.getStrData("val2", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioVersionReceived(micomSWVersion,
									EEPROM_R_Version, EEPROM_A_VERSION);
				}
			} else if (cmd.equals("imradio_onMicomRadioPTYStatusChanged")) {
				int status = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioPTYStatusChanged(status);
				}
			} else if (cmd.equals("imradio_onMicomRadioSADStatusChanged")) {
				int activeStatus = Decoder.getNumData("val0", subNode);
				int selectedAntena = Decoder.getNumData("val1", subNode);
				int signalLevel = Decoder.getNumData("val2", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioSADStatusChanged(activeStatus,
									selectedAntena, signalLevel);
				}
			} else if (cmd.equals("imradio_onMicomRadioRDSClockReceived")) {
				// The clock arrives as six ints, val0 to val5, year through sec, and is passed on
				// without any range check.
				int year = Decoder.getNumData("val0", subNode);
				int month = Decoder.getNumData("val1", subNode);
				int day = Decoder.getNumData("val2", subNode);
				int hour = Decoder.getNumData("val3", subNode);
				int min = Decoder.getNumData("val4", subNode);
				int sec = Decoder.getNumData("val5", subNode);

				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioRDSClockReceived(year, month, day,
									hour, min, sec);
				}
			} else if (cmd.equals("imradio_onMicomRadioStationListCountReceived")) {
				int count = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioStationListCountReceived(count);
				}
			} else if (cmd.equals("imradio_onMicomRadioStationReceived")) {
				// Station entries mix types. val2, val3 and val4 are flags that count as true only
				// when exactly 1, so 0, 2 or -1 all give false. val5 and val6 are ints and val7 is
				// the psName string.
				int index = Decoder.getNumData("val0", subNode);
				int frequency = Decoder.getNumData("val1", subNode);
				boolean isTP;
				if (Decoder.getNumData("val2", subNode) == 1) {
					isTP = true;
				} else {
					isTP = false;
				}

				boolean isTA;
				if (Decoder.getNumData("val3", subNode) == 1) {
					isTA = true;
				} else {
					isTA = false;
				}

				boolean isEnabled;
				if (Decoder.getNumData("val4", subNode) == 1) {
					isEnabled = true;
				} else {
					isEnabled = false;
				}

				int piCode = Decoder.getNumData("val5", subNode);
				int ptyCode = Decoder.getNumData("val6", subNode);
				String psName = Decoder.getStrData("val7", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioStationReceived(index, frequency, isTP,
									isTA, isEnabled, piCode, ptyCode, psName);
				}
			} else if (cmd.equals("imradio_onMicomRadioStationListUpdatingStatusChanged")) {
				int index = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioStationListUpdatingStatusChanged(index);
				}
			} else if (cmd.equals("imradio_onMicomRadioTAEventReceived")) {
				// isTAEventOn follows the same exactly-1 rule as the station flags; val1 is passed
				// on as the int frequencyIndex.
				boolean isTAEventOn = false;
				if (Decoder.getNumData("val0", subNode) == 1)
					isTAEventOn = true;
				int frequencyIndex = Decoder.getNumData("val1", subNode);

				for (int i = 0; i < service.getMicomRadioListenerSize(); i++) {
					service.getMicomRadioListener(i)
							.onMicomRadioTAEventReceived(isTAEventOn,
									frequencyIndex);
				}
			} else {
				Slog.i(TAG, "Wrong!! Unkown Function : " + cmd);
			}
		} catch (RemoteException e) {
			Slog.i(TAG, "Listener_IMICOMRADIOL() RemoteException: " + e);
		}
	}

	/**
	 * Handles ixm_ events for the XM listener list. The event names lack the on prefix that the
	 * listener methods carry: for example, ixm_CategoryTypeReceived calls
	 * onXMRadioCategoryTypeReceived.
	 */
	private void Listener_IXML(CommunicationService service, String cmd,
			TBeNode subNode) {
		try {
			if (cmd.equals("ixm_ArtistAndTitleNameReceived")) {
				int channelNumber = Decoder.getNumData("val0", subNode);
				String artistName = Decoder.getStrData("val1", subNode);
				String titleName = Decoder.getStrData("val2", subNode);

				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioArtistAndTitleNameReceived(channelNumber,
									artistName, titleName);
				}
			} else if (cmd.equals("ixm_CategoryNameReceived")) {
				int categoryType = Decoder.getNumData("val0", subNode);
				String categoryName = Decoder.getStrData("val1", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i).onXMRadioCategoryNameReceived(
							categoryType, categoryName);
				}
			} else if (cmd.equals("ixm_CategoryNameToMoveReceived")) {
				int categoryType = Decoder.getNumData("val0", subNode);
				int categoryCount = Decoder.getNumData("val1", subNode);
				int channelCountInCategory = Decoder.getNumData("val2", subNode);
				String categoryName = Decoder.getStrData("val3", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioCategoryNameToMoveReceived(categoryType,
									categoryCount, channelCountInCategory,
									categoryName);
				}
			} else if (cmd.equals("ixm_CategoryTypeReceived")) {
				int categoryType = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i).onXMRadioCategoryTypeReceived(
							categoryType);
				}
			} else if (cmd.equals("ixm_CategoryVectorInfoReceived")) {
			} else if (cmd.equals("ixm_ChannelNameReceived")) {
				int channelNumber = Decoder.getNumData("val0", subNode);
				int channelSID = Decoder.getNumData("val1", subNode);
				String channelName = Decoder.getStrData("val2", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioChannelNameReceived(channelNumber,
									channelSID, channelName);
				}
			} else if (cmd.equals("ixm_ChannelNameToMoveReceived")) {
				int channelNumber = Decoder.getNumData("val0", subNode);
				int channelCount = Decoder.getNumData("val1", subNode);
				int categoryType = Decoder.getNumData("val2", subNode);
				int channelSID = Decoder.getNumData("val3", subNode);
				String categoryName = Decoder.getStrData("val4", subNode);

				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioChannelNameToMoveReceived(channelNumber,
									channelCount, categoryType, channelSID,
									categoryName);
				}
			} else if (cmd.equals("ixm_ChannelVectorInfoReceived")) {
			} else if (cmd.equals("ixm_DataReceived")) {
			} else if (cmd.equals("ixm_DiagnosticModeReceived")) {
			} else if (cmd.equals("ixm_DiagnosticSWVersionReceived")) {
				// Twelve ints, val0 to val11, in three groups of version, year, month and day: the
				// cbm stack, the xm stack, then dsp. The listener takes them in that same order.
				int cbmStackVersion = Decoder.getNumData("val0", subNode);
				int cbmStackYear = Decoder.getNumData("val1", subNode);
				int cbmStackMonth = Decoder.getNumData("val2", subNode);
				int cbmStackDay = Decoder.getNumData("val3", subNode);
				int xmStackVersion = Decoder.getNumData("val4", subNode);
				int xmStackYear = Decoder.getNumData("val5", subNode);
				int xmStackMonth = Decoder.getNumData("val6", subNode);
				int xmStackDay = Decoder.getNumData("val7", subNode);
				int dspVersion = Decoder.getNumData("val8", subNode);
				int dspYear = Decoder.getNumData("val9", subNode);
				int dspMonth = Decoder.getNumData("val10", subNode);
				int dspDay = Decoder.getNumData("val11", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioDiagnosticSWVersionReceived(
									cbmStackVersion, cbmStackYear,
									cbmStackMonth, cbmStackDay, xmStackVersion,
									xmStackYear, xmStackMonth, xmStackDay,
									dspVersion, dspYear, dspMonth, dspDay);
				}
			} else if (cmd.equals("ixm_EngineerModeChanged")) {
				int mode = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i).onXMRadioEngineerModeChanged(
							mode);
				}
			} else if (cmd.equals("ixm_ExtendArtistNameReceived")) {
				int channelNumber = Decoder.getNumData("val0", subNode);
				String extentArtistName = Decoder.getStrData("val1", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioExtendArtistNameReceived(channelNumber,
									extentArtistName);
				}
			} else if (cmd.equals("ixm_ExtendTitleNameReceived")) {
				int channelNumber = Decoder.getNumData("val0", subNode);
				String extentTitleName = Decoder.getStrData("val1", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioExtendTitleNameReceived(channelNumber,
									extentTitleName);
				}
			} else if (cmd.equals("ixm_PresetStatusChanged")) {
			} else if (cmd.equals("ixm_RadioIDReceived")) {
				// The radio ID is read with getStrData and passed on as a string.
				String radioID = Decoder.getStrData("val0", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i).onXMRadioRadioIDReceived(
							radioID);
				}
			} else if (cmd.equals("ixm_SPIDataReceived")) {
			} else if (cmd.equals("ixm_StatusChanged")) {
			} else if (cmd.equals("ixm_VersionReceived")) {
				int radioSWVersion = Decoder.getNumData("val0", subNode);
				for (int i = 0; i < service.getXmRadioListenerSize(); i++) {
					service.getXmRadioListener(i)
							.onXMRadioVersionReceived(radioSWVersion);
				}
			} else {
				// Unlisted ixm_ names end here and are dropped after logging.
				Slog.i(TAG, "Wrong!! Unkown Function : " + cmd);
			}
		} catch (RemoteException e) {
			Slog.i(TAG, "Listener_IXML() RemoteException: " + e);
		}
	}

	/**
	 * Blocks for the reply. Only a "return" of exactly 1 counts as ready, so a failed call (-1) or
	 * any other value reads as not ready.
	 */
	public boolean sdk_isReady() {
		int nVal = SendSimplePacketResponse("sdk_isReady");

		if (nVal == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The thin wrappers from here on pass a command string, mostly the method name. The
	 * int-returning ones give the raw "return" value, or -1 on failure.
	 */
	public int tm_getActiveMILOnStatus() {
		return SendSimplePacketResponse("tm_getActiveMILOnStatus");
	}

	/**
	 * The byte type goes out as val0. The result is the float parsed from the reply, or 0 when no
	 * reply came back.
	 */
	public float tm_getCurrentFuelEconomy(byte type) {
		return SendSimplePacketResponseFloat("tm_getCurrentFuelEconomy", type);
	}

	public int tm_getEngineType() {
		return SendSimplePacketResponse("tm_getEngineType");
	}

	public int tm_getGearType() {
		return SendSimplePacketResponse("tm_getGearType");
	}

	public float tm_getOdometer(byte type) {
		return SendSimplePacketResponseFloat("tm_getOdometer", type);
	}

	public int bcm_getBootReason() {
		return SendSimplePacketResponse("bcm_getBootReason");
	}

	public int bcm_getEngineStatus() {
		return SendSimplePacketResponse("bcm_getEngineStatus");
	}

	public int bcm_getTrunkStatus() {
		return SendSimplePacketResponse("bcm_getTrunkStatus");
	}

	/**
	 * The boolean goes out as 1 for true and 0 for false in val0. The call is fire-and-forget, so
	 * the lock state is not confirmed.
	 */
	public void bcm_lockDoor(boolean lock) {
		SendSimplePacket("bcm_lockDoor", (lock ? 1 : 0));
	}

	public int bcm_requestCloseTrunk() {
		return SendSimplePacketResponse("bcm_requestCloseTrunk");
	}

	public int bcm_requestOpenTrunk() {
		return SendSimplePacketResponse("bcm_requestOpenTrunk");
	}

	/**
	 * Engine start and stop are fire-and-forget, so nothing here confirms the resulting engine
	 * state.
	 */
	public void bcm_requestStartEngine() {
		SendSimplePacket("bcm_requestStartEngine");
	}

	public void bcm_requestStopEngine() {
		SendSimplePacket("bcm_requestStopEngine");
	}

	public void bcm_setImmobilization(boolean on) {
		SendSimplePacket("bcm_setImmobilization", (on ? 1 : 0));
	}

	/**
	 * location goes in val0 and the on flag, as 1 or 0, in val1.
	 */
	public void bcm_setSeatHeater(int location, boolean on) {
		SendSimplePacket("bcm_setSeatHeater", location, (on ? 1 : 0));
	}

	public void bcm_setSlowdown(boolean on) {
		SendSimplePacket("bcm_setSlowdown", (on ? 1 : 0));
	}

	public void bcm_setWindshieldHeater(boolean on) {
		SendSimplePacket("bcm_setWindshieldHeater", (on ? 1 : 0));
	}

	public void bcm_setWiperDeicer(boolean on) {
		SendSimplePacket("bcm_setWiperDeicer", (on ? 1 : 0));
	}

	/**
	 * Sends mode as val0 without waiting for a reply, and returns the mode it was given rather
	 * than a value from the service.
	 */
	public int bcm_startFindingCar(int mode) {
		SendSimplePacket("bcm_startFindingCar", mode);
		return mode;
	}

	public void bcm_stopFindingCar() {
		SendSimplePacket("bcm_stopFindingCar");
	}

	public String[] ipod_getConnectedDevicePaths() {
		String[] strArray = null;
		SendSimplePacket("ipod_getConnectedDevicePaths");
		return strArray;
	}

	public String[] ipod_getConnectedDevices() {
		String[] strArray = null;
		SendSimplePacket("ipod_getConnectedDevices");
		return strArray;
	}

	/**
	 * The int reply is narrowed to a byte, which keeps only its low 8 bits: 300 becomes 44, and
	 * the failure value -1 stays -1.
	 */
	public byte aux_getAuxStatus() {
		return (byte) SendSimplePacketResponse("aux_getAuxStatus");
	}

	/**
	 * True only when "return" is exactly 1; a failed call reads as no video found.
	 */
	public boolean aux_isVideoFound() {
		boolean isFind = false;
		int nRet = SendSimplePacketResponse("aux_isVideoFound");
		if (nRet == 1) {
			isFind = true;
		}

		return isFind;
	}

	public void aux_setVideoStandard(int videoStandard) {
		SendSimplePacket("aux_setVideoStandard", videoStandard);
	}

	/**
	 * Sends the command name aux_startVideoDisplayMRotation so the service can tell this overload
	 * from the one below, which sends aux_startVideoDisplayM. This one does not wait and reports
	 * true whatever the outcome.
	 */
	public boolean aux_startVideoDisplay(int rotation) {
		SendSimplePacket("aux_startVideoDisplayMRotation", rotation);
		return true;
	}

	/**
	 * Waits for the reply and returns true only when "return" is 1.
	 */
	public boolean aux_startVideoDisplay() {
		int RetCode = SendSimplePacketResponse("aux_startVideoDisplayM");

		if (RetCode == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same exactly-1 rule as aux_startVideoDisplay, with -1 on failure reading as false.
	 */
	public boolean aux_stopVideoDisplay() {
		int RetCode = SendSimplePacketResponse("aux_stopVideoDisplay");

		if (RetCode == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Built by hand because no SendSimplePacket overload mixes an int and a string. The int goes
	 * in val0, and the long is written as decimal text in val1 through addNodeStr: 5000000000
	 * becomes "5000000000".
	 */
	public void aux_startVideoSignalCheck(int not_used1, long not_used2) {
		refStrFormat[0] = "";
		refIntStartPos[0] = 0;

		TBeNode node = Encoder.makeDefaultNode("ID", "cmd",
				"aux_startVideoSignalCheck");

		TBeNode subNode = Encoder.createDicNode();
		Encoder.addNodeInt(not_used1, subNode, "val0");
		Encoder.addNodeStr(String.valueOf(not_used2), subNode, "val1");
		Encoder.addNodeDic(subNode, node, "p");

		Encoder.beEncode(node, refStrFormat);
		send(refStrFormat[0]);
	}

	public void aux_stopVideoSignalCheck() {
		SendSimplePacket("aux_stopVideoSignalCheck");
	}

	/**
	 * The command string is plain "eject", without the cddrive_ prefix of the method name.
	 */
	public void cddrive_eject() {
		SendSimplePacket("eject");
	}

	public void cdrom_enableTrackEndPause(boolean enable) {
		SendSimplePacket("cdrom_enableTrackEndPause", (enable ? 1 : 0));
	}

	public void cdrom_pause() {
		SendSimplePacket("cdrom_pause");
	}

	/**
	 * The three cdrom_play overloads send different command names (cdrom_playMTrackSeconds,
	 * cdrom_playMTrack, cdrom_playM), and the name is how the service tells them apart. Here track
	 * is val0 and seconds is val1.
	 */
	public void cdrom_play(int track, int seconds) {
		SendSimplePacket("cdrom_playMTrackSeconds", track, seconds);
	}

	public void cdrom_play(int track) {
		SendSimplePacket("cdrom_playMTrack", track);
	}

	public void cdrom_play() {
		SendSimplePacket("cdrom_playM");
	}

	public void cdrom_searchDown(int speed) {
		SendSimplePacket("cdrom_searchDown", speed);
	}

	public void cdrom_searchUp(int speed) {
		SendSimplePacket("cdrom_searchUp", speed);
	}

	public void cdrom_stop() {
		SendSimplePacket("cdrom_stop");
	}

	public void dab_cancelLink() {
		SendSimplePacket("dab_cancelLink");
	}

	/**
	 * DAB wrappers pass their ints in parameter order, so tuner lands in val0 in each method that
	 * takes it, and the next parameter in val1.
	 */
	public void dab_cancelSeek(int tuner, int option) {
		SendSimplePacket("dab_cancelSeek", tuner, option);
	}

	public String dab_getASMVersion() {
		String strVer = "";
		SendSimplePacket("dab_getASMVersion");
		return strVer;
	}

	public String dab_getHWVersion() {
		String strVer = "";
		SendSimplePacket("dab_getHWVersion");
		return strVer;
	}

	public String dab_getSWVersion() {
		String strVer = "";
		SendSimplePacket("dab_getSWVersion");
		return strVer;
	}

	/**
	 * Six ints become val0 to val5 in parameter order: tuner, slot, dir, option, subOption, range.
	 */
	public void dab_nextService(int tuner, int slot, int dir, int option,
			int subOption, int range) {
		SendSimplePacket("dab_nextService", tuner, slot, dir, option, subOption,
				range);
	}

	public void dab_reboot() {
		SendSimplePacket("dab_reboot");
	}

	public void dab_requestBasebaseFlag() {
		SendSimplePacket("dab_requestBasebaseFlag");
	}

	public void dab_requestChannelInfo(int frequency) {
		SendSimplePacket("dab_requestChannelInfo", frequency);
	}

	public void dab_requestFadeInOut() {
		SendSimplePacket("dab_requestFadeInOut");
	}

	public void dab_requestLinkParamSet() {
		SendSimplePacket("dab_requestLinkParamSet");
	}

	public void dab_requestLinkTuneFlag() {
		SendSimplePacket("dab_requestLinkTuneFlag");
	}

	public void dab_requestPlayingInfo(int tuner, int slot) {
		SendSimplePacket("dab_requestPlayingInfo", tuner, slot);
	}

	public void dab_requestSignalReportFlag() {
		SendSimplePacket("dab_requestSignalReportFlag");
	}

	public void dab_scanOff(int tuner, int option) {
		SendSimplePacket("dab_scanOff", tuner, option);
	}

	public void dab_scanOn(int tuner, int option) {
		SendSimplePacket("dab_scanOn", tuner, option);
	}

	public void dab_seek(int tuner, int dir, int option, int subOption,
			int recurrence) {
		SendSimplePacket("dab_seek", tuner, dir, option, subOption,
				recurrence);
	}

	public void dab_seekFrequency(int tuner, int dir, int option,
			int subOption, int recurrence) {
		SendSimplePacket("dab_seekFrequency", tuner, dir, option, subOption,
				recurrence);
	}

	public void dab_selectBand(int tuner, int band) {
		SendSimplePacket("dab_selectBand", tuner, band);
	}

	public void dab_selectService(int tuner, int slot, DABChannel channel) {
	}

	/**
	 * The short eid and byte scids are widened to int for the varargs, so a negative byte such as
	 * (byte) 0xF0 arrives as -16, not 240.
	 */
	public void dab_selectService(int tuner, int slot, int frequency, short eid,
			int sid, byte scids) {
		SendSimplePacket("dab_selectServiceM", tuner, slot, frequency, eid,
				sid, scids);
	}

	public void dab_setAnnFlag(int tuner, int flag) {
		SendSimplePacket("dab_setAnnFlag", tuner, flag);
	}

	public void dab_setAudioControl(boolean isUsingMuteControl,
			boolean isUsingScaleFactor) {
		SendSimplePacket("dab_setAudioControl", (isUsingMuteControl ? 1 : 0),
				(isUsingScaleFactor ? 1 : 0));
	}

	public void dab_setAudioPath(int tuner, int slot) {
		SendSimplePacket("dab_setAudioPath", tuner, slot);
	}

	/**
	 * Seven ints go out as val0 to val6 in parameter order; the packet holds only these
	 * position-based names, so order alone identifies each value.
	 */
	public void dab_setBasebandFlag(int lockTimeout, int lockRetryCounts,
			int ctoLockTime, int cfoLockTime, int ficLockOnTime,
			int dbUpdateTime, int ficCrcCnt) {
		SendSimplePacket("dab_setBasebandFlag", lockTimeout, lockRetryCounts,
				ctoLockTime, cfoLockTime, ficLockOnTime, dbUpdateTime, ficCrcCnt);
	}

	public void dab_setDrc(int tuner, int drc) {
		SendSimplePacket("dab_setDrc", tuner, drc);
	}

	public void dab_setFadeInOutFlag(int errorRateWindow, int fadeInStep,
			int fadeOutStep) {
		SendSimplePacket("dab_setFadeInOutFlag", errorRateWindow, fadeInStep,
				fadeOutStep);
	}

	public void dab_setFrequency(int tuner, int frequency) {
		SendSimplePacket("dab_setFrequency", tuner, frequency);
	}

	public void dab_setLinkFlag(int flag) {
		SendSimplePacket("dab_setLinkFlag", flag);

	}

	public void dab_setLinkParamSet(int signalQualityThresholdTime,
			int snrThreshold, int pcberThreshold, int snrSeamlessThreshold,
			int pcberSeamlessThreshold, int seamlessExecuteCount) {
		SendSimplePacket("dab_setLinkParamSet", signalQualityThresholdTime,
				snrThreshold, pcberThreshold, snrSeamlessThreshold,
				pcberSeamlessThreshold, seamlessExecuteCount);
	}

	/**
	 * Four ints, then the two booleans as 1 or 0, giving val0 to val5.
	 */
	public void dab_setLinkTuneFlag(int lockCheckInterval, int unlockTime,
			int linkCount, int dbUpdateTime, boolean fullFreqSearch,
			boolean fullIDSearch) {
		SendSimplePacket("dab_setLinkTuneFlag", lockCheckInterval, unlockTime,
				linkCount, dbUpdateTime, (fullFreqSearch ? 1 : 0),
				(fullIDSearch ? 1 : 0));
	}

	public void dab_setServiceLinkModeSet(int mode) {
		SendSimplePacket("dab_setServiceLinkModeSet", mode);
	}

	public void dab_setSignalReportFlag(int txInterval, int movingAvgCnt) {
		SendSimplePacket("dab_setSignalReportFlag", txInterval, movingAvgCnt);
	}

	public void dab_stopService(int tuner, int slot) {
		SendSimplePacket("dab_stopService", tuner, slot);
	}

	public void dab_tune(int tuner, int dir, int option, int subOption) {
		SendSimplePacket("dab_tune", tuner, dir, option, subOption);
	}

	public void dab_tuneFrequency(int tuner, int dir, int option, int subOption) {
		SendSimplePacket("dab_tuneFrequency", tuner, dir, option, subOption);
	}

	// -----DMB
	public String dmb_getBootloaderVersion() {
		String strVer = "";
		SendSimplePacket("dmb_getBootloaderVersion");
		return strVer;
	}

	public String dmb_getDLS() {
		String strVer = "";
		SendSimplePacket("dmb_getDLS");
		return strVer;
	}

	public String dmb_getFileSystemVersion() {
		String strVer = "";
		SendSimplePacket("dmb_getFileSystemVersion");
		return strVer;
	}

	public String dmb_getKernelVersion() {
		String strVer = "";
		SendSimplePacket("dmb_getKernelVersion");
		return strVer;
	}

	public DMBStatus dmb_getSysStatus() {
		DMBStatus pStatus = null;
		SendSimplePacket("dmb_getSysStatus");
		return pStatus;
	}

	public void dmb_initDisplay() {
		SendSimplePacket("dmb_initDisplay");
	}

	public void dmb_normalModeBoot() {
		SendSimplePacket("dmb_normalModeBoot");
	}

	public void dmb_releaseDisplay() {
		SendSimplePacket("dmb_releaseDisplay");
	}

	public void dmb_setEngineerMode(boolean mode) {
		SendSimplePacket("dmb_setEngineerMode", (mode ? 1 : 0));
	}

	/**
	 * Booleans become 1 or 0, with audio as val0 and video as val1; dmb_setStart and dmb_setWait
	 * use the same layout.
	 */
	public void dmb_setMute(boolean audio, boolean video) {
		SendSimplePacket("dmb_setMute", (audio ? 1 : 0), (video ? 1 : 0));
	}

	/**
	 * style, offsetx, offsety, width and height go out as val0 to val4.
	 */
	public void dmb_setSLSMode(int style, int offsetx, int offsety, int width,
			int height) {
		SendSimplePacket("dmb_setSLSMode", style, offsetx, offsety, width,
				height);
	}

	public void dmb_setScan(boolean scan) {
		SendSimplePacket("dmb_setScan", (scan ? 1 : 0));
	}

	/**
	 * The scan flag goes out as val0 (1 or 0) and region as val1.
	 */
	public void dmb_setScanCapital(boolean scan, int region) {
		SendSimplePacket("dmb_setScanCapital", (scan ? 1 : 0), region);
	}

	public void dmb_setService(DMBChannel channel) {
	}

	public void dmb_setService(DMBChannel channel, DMBChannel secondChannel) {
	}

	public void dmb_setStart(boolean audio, boolean video) {
		SendSimplePacket("dmb_setStart", (audio ? 1 : 0), (video ? 1 : 0));
	}

	public void dmb_setVideoSettings(int brightness, int contrast,
			int saturation, int extinction) {
		SendSimplePacket("dmb_setVideoSettings", brightness, contrast,
				saturation, extinction);
	}

	public void dmb_setWait(boolean audio, boolean video) {
		SendSimplePacket("dmb_setWait", (audio ? 1 : 0), (video ? 1 : 0));
	}

	public void dmb_setWide(int size) {
		SendSimplePacket("dmb_setWide", size);
	}

	public void dmb_startDisplay() {
		SendSimplePacket("dmb_startDisplay");
	}

	public void dmb_stopDisplay() {
		SendSimplePacket("dmb_stopDisplay");
	}

	/**
	 * Only the path string travels, as val0; the file itself is not read here.
	 */
	public void dmb_updateApplicationImage(String filepath) {
		SendSimplePacket("dmb_updateApplicationImage", filepath);
	}

	public void dmb_updateKernelImage(String filepath) {
		SendSimplePacket("dmb_updateKernelImage", filepath);
	}

	public void dmb_updateModeBoot() {
		SendSimplePacket("dmb_updateModeBoot");
	}

	// -----HD Radio
	public void hd_requestHdOnOff(boolean isAM_HD_On, boolean isFM_HD_On) {
		// isAM_HD_On goes in val0 and isFM_HD_On in val1, each as 1 or 0.
		SendSimplePacket("hd_requestHdOnOff", (isAM_HD_On ? 1 : 0),
				(isFM_HD_On ? 1 : 0));
	}

	public void hd_requestHdOnOffInit() {
		SendSimplePacket("hd_requestHdOnOffInit");
	}

	public void hd_requestHdVersion() {
		SendSimplePacket("hd_requestHdVersion");
	}

	public void hd_requestSISName(int spsNumber) {
		SendSimplePacket("hd_requestSISName", spsNumber);
	}

	public void hd_setBerMode(boolean isToggleOn) {
		SendSimplePacket("hd_setBerMode", (isToggleOn ? 1 : 0));
	}

	public void hd_setSplitMode(boolean isToggleOn) {
		SendSimplePacket("hd_setSplitMode", (isToggleOn ? 1 : 0));
	}

	public void hd_spsChannelDown() {
		SendSimplePacket("hd_spsChannelDown");
	}

	public void hd_spsChannelUp() {
		SendSimplePacket("hd_spsChannelUp");
	}

	/**
	 * The siri_ wrappers are all fire-and-forget: none of them waits for a reply or returns a
	 * result.
	 */
	public void siri_cancel() {
		SendSimplePacket("siri_cancel");
	}

	public void siri_categoryDown() {
		SendSimplePacket("siri_categoryDown");
	}

	public void siri_categoryUp() {
		SendSimplePacket("siri_categoryUp");
	}

	public void siri_channelDown() {
		SendSimplePacket("siri_channelDown");
	}

	public void siri_channelUp() {
		SendSimplePacket("siri_channelUp");
	}

	/**
	 * number, type and option become val0, val1 and val2; xm_directChannel uses the same layout
	 * under its own prefix.
	 */
	public void siri_directChannel(int number, int type, int option) {
		SendSimplePacket("siri_directChannel", number, type, option);
	}

	public void siri_fastCategoryDown() {
		SendSimplePacket("siri_fastCategoryDown");
	}

	public void siri_fastCategoryUp() {
		SendSimplePacket("siri_fastCategoryUp");
	}

	public void siri_fastChannelDown() {
		SendSimplePacket("siri_fastChannelDown");
	}

	public void siri_fastChannelUp() {
		SendSimplePacket("siri_fastChannelUp");
	}

	public void siri_presetDown() {
		SendSimplePacket("siri_presetDown");
	}

	public void siri_presetUp() {
		SendSimplePacket("siri_presetUp");

	}

	public void siri_readPreset(int presetNumber) {
		SendSimplePacket("siri_readPreset", presetNumber);
	}

	public void siri_requestAllInfo() {
		SendSimplePacket("siri_requestAllInfo");
	}

	public void siri_requestAllName() {
		SendSimplePacket("siri_requestAllName");
	}

	public void siri_requestAllVectorInfo() {
		SendSimplePacket("siri_requestAllVectorInfo");
	}

	public void siri_requestArtistInfo(int channelNumber) {
		SendSimplePacket("siri_requestArtistInfo", channelNumber);
	}

	public void siri_requestCategoryName(int channelNumber) {
		SendSimplePacket("siri_requestCategoryName", channelNumber);
	}

	/**
	 * caterotyType, updnOption and count go out as val0 to val2 in parameter order.
	 */
	public void siri_requestCategoryNameToMove(int caterotyType, int updnOption,
			int count) {
		SendSimplePacket("siri_requestCategoryNameToMove", caterotyType,
				updnOption, count);
	}

	public void siri_requestChannelName(int channelNumber) {
		SendSimplePacket("siri_requestChannelName", channelNumber);
	}

	/**
	 * Four ints, channelNumber first, become val0 to val3.
	 */
	public void siri_requestChannelNameToMove(int channelNumber,
			int caterotyType, int updnOption, int count) {
		SendSimplePacket("siri_requestChannelNameToMove", channelNumber,
				caterotyType, updnOption, count);
	}

	public void siri_requestComposerInfo(int channelNumber) {
		SendSimplePacket("siri_requestComposerInfo", channelNumber);
	}

	public void siri_requestDataRadioID() {
		SendSimplePacket("siri_requestDataRadioID");
	}

	public void siri_requestRadioID() {
		SendSimplePacket("siri_requestRadioID");
	}

	public void siri_requestSkipChannel(int number, int option) {
		SendSimplePacket("siri_requestSkipChannel", number, option);

	}

	public void siri_requestStatus(int deviceID) {
		SendSimplePacket("siri_requestStatus", deviceID);
	}

	public void siri_requestTime() {
		SendSimplePacket("siri_requestTime");
	}

	public void siri_requestTitleInfo(int channelNumber) {
		SendSimplePacket("siri_requestTitleInfo", channelNumber);
	}

	public void siri_scanOff() {
		SendSimplePacket("siri_scanOff");
	}

	public void siri_scanOn(int mode) {
		SendSimplePacket("siri_scanOn", mode);
	}

	public void siri_setDMMode(int hotkeyOption) {
		SendSimplePacket("siri_setDMMode", hotkeyOption);
	}

	public void siri_setOperationMode(int mode) {
		SendSimplePacket("siri_setOperationMode", mode);
	}

	public void siri_setSignalInfoMode(int signalInfo) {
		SendSimplePacket("siri_setSignalInfoMode", signalInfo);
	}

	public void siri_writePreset(int presetNumber) {
		SendSimplePacket("siri_writePreset", presetNumber);
	}

	// -----XM Radio
	public void xm_cancel() {
		// Like the siri_ ones, the xm_ wrappers are fire-and-forget and send their ints in
		// parameter order; most take none or one.
		SendSimplePacket("xm_cancel");
	}

	public void xm_categoryDown() {
		SendSimplePacket("xm_categoryDown");
	}

	public void xm_categoryUp() {
		SendSimplePacket("xm_categoryUp");

	}

	public void xm_channelDown() {
		SendSimplePacket("xm_channelDown");
	}

	public void xm_channelUp() {
		SendSimplePacket("xm_channelUp");
	}

	public void xm_clearXMChipsetNVM() {
		SendSimplePacket("xm_clearXMChipsetNVM");
	}

	public void xm_directChannel(int number, int type, int option) {
		SendSimplePacket("xm_directChannel", number, type, option);
	}

	public void xm_fastCategoryDown() {
		SendSimplePacket("xm_fastCategoryDown");

	}

	public void xm_fastCategoryUp() {
		SendSimplePacket("xm_fastCategoryUp");
	}

	public void xm_fastChannelDown() {
		SendSimplePacket("xm_fastChannelDown");
	}

	public void xm_fastChannelUp() {
		SendSimplePacket("xm_fastChannelUp");
	}

	public void xm_presetDown() {
		SendSimplePacket("xm_presetDown");
	}

	public void xm_presetUp() {
		SendSimplePacket("xm_presetUp");
	}

	public void xm_readPreset(int presetNumber) {
		SendSimplePacket("xm_readPreset", presetNumber);
	}

	public void xm_requestArtistAndTitleInfo(int channelNumber) {
		SendSimplePacket("xm_requestArtistAndTitleInfo", channelNumber);

	}

	public void xm_requestCategoryName(int channelNumber) {
		SendSimplePacket("xm_requestCategoryName", channelNumber);
	}

	public void xm_requestCategoryNameToMove(int caterotyType, int updnOption,
			int count) {
		SendSimplePacket("xm_requestCategoryNameToMove", caterotyType,
				updnOption, count);
	}

	/**
	 * The category name travels as the string val0 through the string overload of
	 * SendSimplePacket.
	 */
	public void xm_requestCategoryTypeByName(String categoryName) {
		SendSimplePacket("xm_requestCategoryTypeByName", categoryName);
	}

	public void xm_requestCategoryVectorInfo() {
		SendSimplePacket("xm_requestCategoryVectorInfo");
	}

	public void xm_requestChannelName(int channelNumber) {
		SendSimplePacket("xm_requestChannelName", channelNumber);
	}

	public void xm_requestChannelNameToMove(int channelNumber,
			int caterotyType, int updnOption, int count) {
		SendSimplePacket("xm_requestChannelNameToMove", channelNumber,
				caterotyType, updnOption, count);
	}

	public void xm_requestChannelVectorInfo(int option) {
		SendSimplePacket("xm_requestChannelVectorInfo", option);

	}

	public void xm_requestDiagnosticMode() {
		SendSimplePacket("xm_requestDiagnosticMode");
	}

	public void xm_requestDiagnosticSWVersion() {
		SendSimplePacket("xm_requestDiagnosticSWVersion");
	}

	public void xm_requestExtendedArtistInfo(int channelNumber) {
		SendSimplePacket("xm_requestExtendedArtistInfo", channelNumber);
	}

	public void xm_requestExtendedTitleInfo(int channelNumber) {
		SendSimplePacket("xm_requestExtendedTitleInfo", channelNumber);
	}

	public void xm_requestRadioID() {
		SendSimplePacket("xm_requestRadioID");
	}

	public void xm_requestStatus(int deviceID) {
		SendSimplePacket("xm_requestStatus", deviceID);
	}

	public void xm_requestVersionInfo(int requestID) {
		SendSimplePacket("xm_requestVersionInfo", requestID);

	}

	public void xm_reset() {
		SendSimplePacket("xm_reset");
	}

	public void xm_scanOff() {
		SendSimplePacket("xm_scanOff");
	}

	public void xm_scanOn(int mode) {
		SendSimplePacket("xm_scanOn", mode);
	}

	public void xm_setEngineerMode(int option) {
		SendSimplePacket("xm_setEngineerMode", option);
	}

	public void xm_setListScreen(int option) {
		SendSimplePacket("xm_setListScreen", option);

	}

	public void xm_setOperationMode(int mode) {
		SendSimplePacket("xm_setOperationMode", mode);
	}

	public void xm_setSignalInfoMode(int signalInfo) {
		SendSimplePacket("xm_setSignalInfoMode", signalInfo);

	}

	public void xm_writePreset(int presetNumber) {
		SendSimplePacket("xm_writePreset", presetNumber);
	}

	/**
	 * The mode_ wrappers mix fire-and-forget calls with blocking queries; the getters return the
	 * raw "return" value, or -1 on failure.
	 */
	public void mode_agreeUserLicense() {
		SendSimplePacket("mode_agreeUserLicense");
	}

	/**
	 * The Integer is unboxed for the int varargs call, so a null mode throws NullPointerException.
	 * It returns true only when "return" is 1.
	 */
	public boolean mode_changeMode(Integer mode) {
		int RetCode = SendSimplePacketResponse("mode_changeMode", mode);

		if (RetCode == 1) {
			return true;
		} else {
			return false;
		}
	}

	public void mode_enableMediaKey(int mode, boolean enable) {
		SendSimplePacket("mode_enableMediaKey", mode, (enable ? 1 : 0));
	}

	public int[] mode_getAvailableMediaModes() {
		SendSimplePacket("mode_getAvailableMediaModes");
		return null;
	}

	public int mode_getBootMode() {
		return SendSimplePacketResponse("mode_getBootMode");
	}

	public int mode_getCurrentDisplayMode() {
		return SendSimplePacketResponse("mode_getCurrentDisplayMode");
	}

	public int mode_getCurrentMode() {
		return SendSimplePacketResponse("mode_getCurrentMode");
	}

	public int mode_getLastUSBMode() {
		return SendSimplePacketResponse("mode_getLastUSBMode");
	}

	public int[] mode_getModeChangeStack() {
		SendSimplePacket("mode_getModeChangeStack");
		return null;
	}

	public boolean mode_isForegroundActivity(String activityClassName) {
		int RetCode = SendSimplePacketResponse("mode_isForegroundActivity",
				activityClassName);
		if (RetCode == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean mode_isUserClickedAgree() {
		int RetCode = SendSimplePacketResponse("mode_isUserClickedAgree");
		if (RetCode == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The no-argument overload only sends. The boolean overload below waits and returns the
	 * service's int (-1 on failure), with isForeground as 1 or 0 in val0.
	 */
	public void mode_restorePreviousMode() {
		SendSimplePacket("mode_restorePreviousMode");
	}

	public int mode_restorePreviousMode(boolean isForeground) {
		return SendSimplePacketResponse("mode_restorePreviousMode",
				(isForeground ? 1 : 0));
	}

	/**
	 * mode goes in val0 and available, as 1 or 0, in val1. The command string keeps the method's
	 * own spelling.
	 */
	public void mode_setMediaAvailale(int mode, boolean available) {
		SendSimplePacket("mode_setMediaAvailale", mode, (available ? 1 : 0));
	}

	/**
	 * The method names repeat the NAVI word but the command strings do not: this one sends
	 * navi_ACTION_ROUTE_SEARCH.
	 */
	public void navi_NAVI_ACTION_ROUTE_SEARCH() {
		SendSimplePacket("navi_ACTION_ROUTE_SEARCH");
	}

	public void navi_NAVI_ACTION_SHOW_MAP() {
		SendSimplePacket("navi_ACTION_SHOW_MAP");
	}

	public void navi_NAVI_ACTION_SEARCH() {
		SendSimplePacket("navi_ACTION_SEARCH");
	}

	/**
	 * The pgs_ queries all block and return the raw "return" value, or -1 when no reply dictionary
	 * came back.
	 */
	public int pgs_requestAllStates() {
		return SendSimplePacketResponse("pgs_requestAllStates");
	}

	public int pgs_requestGuideState() {
		return SendSimplePacketResponse("pgs_requestGuideState");
	}

	public int pgs_requestOptionState() {
		return SendSimplePacketResponse("pgs_requestOptionState");
	}

	/**
	 * command goes out as val0, and the reply's "return" comes back unchanged.
	 */
	public int pgs_requestPgsCommand(int command) {
		return SendSimplePacketResponse("pgs_requestPgsCommand", command);
	}

	public int pgs_requestPgsState() {
		return SendSimplePacketResponse("pgs_requestPgsState");
	}

	public int pgs_requestRearCameraPowerOn() {
		return SendSimplePacketResponse("pgs_requestRearCameraPowerOn");
	}

	public int pgs_requestSetOption(PgsOption option) {
		// Not implemented yet...
		return 0;
	}

	/**
	 * Blocks and returns the raw "return" value, or -1 when no reply dictionary came back.
	 */
	public int reg_getStatus() {
		return SendSimplePacketResponse("reg_getStatus");
	}

	/**
	 * The is-activated checks share one rule: true only when "return" is exactly 1, so a failed
	 * call reads as not activated.
	 */
	public boolean tisDab_isActivated() {
		boolean bRet = false;
		int RetCode = SendSimplePacketResponse("tisDab_isActivated");
		if (RetCode == 1) {
			bRet = true;
		}

		return bRet;
	}

	public String[] tisRds_getCachedMessages() {
		SendSimplePacket("tisRds_getCachedMessages");
		return null;
	}

	public int tisRds_getCurrentFrequency() {
		return SendSimplePacketResponse("tisRds_getCurrentFrequency");
	}

	public int tisRds_getCurrentSignalLevel() {
		return SendSimplePacketResponse("tisRds_getCurrentSignalLevel");
	}

	public boolean tisRds_isActivated() {
		boolean bRet = false;
		int RetCode = SendSimplePacketResponse("tisRds_isActivated");
		if (RetCode == 1) {
			bRet = true;
		}

		return bRet;
	}

	/**
	 * Sends freq as val0 and waits; true only when "return" is 1, so a failed call reads as not
	 * locked.
	 */
	public boolean tisRds_setFrequencyAndLock(int freq) {
		boolean bRet = false;
		int RetCode = SendSimplePacketResponse("tisRds_setFrequencyAndLock",
				freq);
		if (RetCode == 1) {
			bRet = true;
		}

		return bRet;
	}

	public boolean tisSiri_isActivated() {
		boolean bRet = false;
		int RetCode = SendSimplePacketResponse("tisSiri_isActivated");
		if (RetCode == 1) {
			bRet = true;
		}

		return bRet;
	}

	public String[] tpeg_getCachedDataFiles() {
		SendSimplePacket("tpeg_getCachedDataFiles");
		return null;
	}

	public boolean tpeg_isActivated() {
		boolean bRet = false;
		int RetCode = SendSimplePacketResponse("tpeg_isActivated");
		if (RetCode == 1) {
			bRet = true;
		}

		return bRet;
	}

	public void tpeg_removeAllCachedDataFiles() {
		SendSimplePacket("tpeg_removeAllCachedDataFiles");
	}

	/**
	 * Sends the path as the string val0 and waits; true only on a "return" of 1.
	 */
	public boolean tpeg_removeCachedDataFile(String filePath) {
		boolean bRet = false;
		int RetCode = SendSimplePacketResponse("tpeg_removeCachedDataFile",
				filePath);
		if (RetCode == 1) {
			bRet = true;
		}
		return bRet;
	}

	public boolean tisXm_isActivated() {
		boolean bRet = false;
		int RetCode = SendSimplePacketResponse("tisXm_isActivated");
		if (RetCode == 1) {
			bRet = true;
		}

		return bRet;
	}

	/**
	 * Fire-and-forget with the path as val0, so no result comes back to the caller.
	 */
	public void tisXm_pushXmTmcFile(String path) {
		SendSimplePacket("tisXm_pushXmTmcFile", path);
	}
	// --------------------------------------------------------------------------

}
