// Stand-in cloud server, members, device sharing and transfer, messages and the app version. Part of standin.CloudServer.
package standin;

public class MemberApi {

    MemberApi(CloudServer server) {
    }
}
