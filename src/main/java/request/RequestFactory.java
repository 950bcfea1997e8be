/*
 * Builds a ReqResDto from five strings, each going to one setter in order: var to VCD, transId to
 * TCD, file to TMG, state to RCD and fileData to RMG.
 */
package request;

import com.ellelix.dto.ReqResDto;

public abstract class RequestFactory {

    public static ReqResDto buildRequest( String var,
                                          String transId,
                                          String file,
                                          String state,
                                          String fileData
    ) {
        ReqResDto dto = new ReqResDto();
        dto.setVCD(var);
        dto.setTCD(transId);
        dto.setTMG(file);
        dto.setRCD(state);
        dto.setRMG(fileData);
        return dto;
    }
}
