// Stand-in cloud server, regions, their devices, default region, sharing and transfer. Part of standin.CloudServer.
package standin;

public class RegionApi {

    RegionApi(CloudServer server) {
    }
}
