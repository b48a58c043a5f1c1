package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

/**
 * Command to generate the Sign Up Modal for the current platform
 *
 * Parameters: None
 */
public class GetSignupModal extends V2APICommand {

    /**
     * Modal Manager to build the Modal
     */
    private ModalManager mModalManager;

    /**
     * API Command: Request Command
     * <p>
     * Builds Modal to send to platform
     */
    @Override
    public GenericResponse execute() {
        // Built on each request from the current profile.
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        //Construct Command Response
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                // Filters down to the status only. The modal itself is carried through the modal
                // transform.
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }
        };

        //Load modal into Response
        responseModel.setModalScreen(mModalManager.getSignUpModal());

        // Always succeeds and answers at once. No login or network state is checked.
        responseModel.setStatus(StatusManager.getSuccessfulStatus());

        commandResponse.setResponse(responseModel);
        return commandResponse;
    }
}
