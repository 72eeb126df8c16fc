// Stand-in cloud server, bound devices, their attributes, gate commands and logs. Part of standin.CloudServer.
package standin;

public class DeviceApi {

    DeviceApi(CloudServer server) {
    }
}
