/*
 * Connects through an MBS client application. connect initialises that application with the host
 * app integration and attaches an observer. The observer stores the reported brand type and
 * switches the state to CONNECTED or DISCONNECTED. getIntegrationId maps the stored brand type to
 * an integration id, so it returns null until a connected callback arrives and again after a
 * disconnect.
 */
package com.pridebex.jalsalin.connect.connections;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.ClientApplication;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.appinterface.connection.DefaultConnectionStateObserver;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.jalsalin.functional.Getter;
import com.jalsalin.mbs.core.MbsClientApplication;

public class MbsConnection extends AbstractConnection {

    private final ClientApplication mMbsApplication;
    /**
     * Set only by the observer callbacks. It is non-null only while connected.
     */
    private BrandType mBrandType;

    private final ConnectionControl.ConnectionStateObserver mConnectionStateObserver = new DefaultConnectionStateObserver() {
        @Override
        public void connected(BrandType brandType, String clientName, String version) {
            mBrandType = brandType;
            setState(State.CONNECTED);
        }

        @Override
        public void disconnected() {
            mBrandType = null;
            setState(State.DISCONNECTED);
        }
    };

    public MbsConnection() {
        // The public constructor uses the MBS client application singleton. The protected one lets
        // another ClientApplication be supplied.
        this(MbsClientApplication.instance());
    }

    protected MbsConnection(ClientApplication mbsApplication) {
        mMbsApplication = mbsApplication;
    }

    @Override
    public boolean connect(Getter<?> getter) {
        // Returns true straight after setup. Whether the connection works is reported later
        // through the observer callbacks.
        mMbsApplication.init(ConnectApplication.instance().getHostAppIntegration())
                .setObserver(mConnectionStateObserver);
        return true;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public IntegrationId getIntegrationId() {
        // The null check means fromBrandType is only reached with a brand type.
        if (mBrandType == null) {
            return null;
        } else {
            return fromBrandType(mBrandType);
        }
    }

    @Override
    public String getTrackingName() {
        return "MBS";
    }

    private IntegrationId fromBrandType(BrandType brandType) {

        if (brandType == null) {
            throw new IllegalArgumentException("BrandType argument can not be null");
        }

        // MBS_SIMULATOR is the fallback for any brand type not listed below. For example, MBS maps
        // to MBS_ANDROIDAUTO, while MBS_GM throws instead of returning a value.
        IntegrationId result = IntegrationId.MBS_SIMULATOR;
        switch (brandType) {
            case MBS:
                result = IntegrationId.MBS_ANDROIDAUTO;
                break;
            case MBS_DRIVEMODE:
                result = IntegrationId.MBS_DRIVEMODE;
                break;
            case MBS_ROCKSCOUT:
                result = IntegrationId.MBS_ROCKSCOUT;
                break;
            case MBS_GM:
                throw new IllegalArgumentException("Should not come here. GM is handled in its own flavor");
            default:
                break;
        }
        return result;
    }

}
