/*
 * Holds ad mediation settings as plain mutable fields: a bid range and an id for the whole
 * configuration, and a list of networks. Each network has its own SDK name, id, minimum bid and
 * priority. Nothing here checks the values, so minBid may exceed maxBid, and networks stays null
 * until set.
 */
package mediation;

import java.util.List;

public class AdConfig {

    private int minBid;
    private int maxBid;
    private String id;
    private List<Network> networks;

    public int getMinBid() {
        return minBid;
    }

    public int getMaxBid() {
        return maxBid;
    }

    public void setMinBid(int minBid) {
        this.minBid = minBid;
    }

    public void setMaxBid(int maxBid) {
        this.maxBid = maxBid;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes made to it also change this config.
     */
    public List<Network> getNetworks() {
        return networks;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNetworks(List<Network> networks) {
        this.networks = networks;
    }

    /**
     * Static nested, so a Network can be created without an AdConfig instance.
     */
    public static class Network {
        private int minBid;
        private int priority;
        private String sdk, id;

        public void setSdk(String sdk) {
            this.sdk = sdk;
        }

        public int getPriority() {
            return priority;
        }

        public int getMinBid() {
            return minBid;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setMinBid(int minBid) {
            this.minBid = minBid;
        }

        public String getId() {
            return id;
        }

        public String getSdk() {
            return sdk;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
