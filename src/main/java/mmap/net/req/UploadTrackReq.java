package mmap.net.req;

import modulebase.net.req.MBaseReq;

public class UploadTrackReq extends MBaseReq {

    /**
     * Names the backend operation. Coordinates travel as strings, not numbers.
     */
    public String service = "smarthos.nurse.appointment.addpoint";

    public String entityName;

    public String latitude, longitude, address;
}
