/*
 * Defines the object tree of a mediation configuration, with MediationResponse as its root. The
 * root holds a version, client info, maps from a name to lists of settings, networks, instances
 * and strategies, per-name video settings, bidding and ad-unit groupings, and open-ended parameter
 * maps. Smaller types such as Bid, Network, NetworkInstance and NetworkRef each describe one
 * network entry by its sdk string. Fields with the same role reuse one label string across types,
 * for example every sdk field and every rank field. No type has logic beyond Bid's constructor.
 */
package app.ads;

import app.annotations.Label;
import java.util.List;
import java.util.Map;

public class MediationConfig {
    /**
     * A non-static inner class, so it can only be created through an enclosing MediationConfig
     * object. The same holds for AdGroup, NetworkRef, Strategy, NetworkSettings, Network,
     * NetworkInstance, VideoSettings and ClientInfo. NamedLists, NamedValue, BiddingGroups,
     * AdUnits and Bid are static.
     */
    public class MediationResponse {
        @Label("9dfacde8d93906d6-671355387") public String version;
        @Label("a5298db21366d099-671355387") public ClientInfo client;
        /**
         * These maps key each list by name, so one name can carry several entries; videoSettings
         * instead maps a name to a single VideoSettings.
         */
        @Label("eed92fd47c65c15ef7005fb0ae18b809-671355387") public Map<String, List<NetworkSettings>> settingsByName;
        @Label("70262a7600b9d2ec05c6c4cd83578c44f7005fb0ae18b809-671355387") public Map<String, List<Network>> instancesByName;
        @Label("7ca536f47d8ad098-671355387") public Map<String, List<Network>> networksByName;
        @Label("60b99f4c64bd41ff7fcd268e718cd709-671355387") public Map<String, VideoSettings> videoSettings;
        /**
         * BiddingGroups reuses the label strings of AdUnits' bidders and all fields, so it has the
         * same layout as AdUnits without networks and instances.
         */
        @Label("79d69c6e7dcd5dccf7005fb0ae18b809-671355387") public BiddingGroups bidding;
        @Label("4bed312fff4df1f9c5e0ad91de2aebcf-671355387") public AdUnits units;
        /**
         * This and the other explicitly nulled fields stay null until assigned, as do the
         * remaining reference fields, so readers must null-check each map and list.
         */
        @Label("70071b763add154207df3d5672e1079b-671355387") public Map<String, Map<String, String>> overrides = null;
        @Label("2cb90a26906740ee4984641071218122-671355387") public Map<String, List<Strategy>> strategiesByName;
        /**
         * Uses the same label string as NamedLists.secondary.
         */
        @Label("fd602c9b3aeed37f-671355387") public NamedLists metadata;
        @Label("d021a48739d4569de29e85ca1c299cf8-671355387") public Map<String, Object> params;
        @Label("41b407360f3039c798f3ff02bb04b967-671355387") public Map<String, Object> extraParams = null;
        @Label("60b7895cfed4449f-671355387") public Map<String, Object> debugInfo = null;
        @Label("c0a767c2cac5eafbafc0d7c210475c4e-671355387") public Map<String, Object> flags = null;
        @Label("200bbb5701d13b1832de31689deec5ad-671355387") public Map<String, Object> options = null;
        @Label("eed92fd47c65c15e8f890f441024d2f1bd9e2baa5ddacae7-671355387") public List<AdGroup> groups = null;
    }

    public static class NamedLists {
        @Label("562bc1e17193260c-671355387") public List<NamedValue> primary;
        @Label("fd602c9b3aeed37f-671355387") public List<NamedValue> secondary;
    }

    public static class NamedValue {
        @Label("434bc7ce26091d29-671355387") public String name;
        @Label("c7b35fb61809dc84674324bd64ccd62a-671355387") public String value;
    }

    public static class BiddingGroups {
        @Label("a6ed490af4a62023d7a7932cdc53e064-671355387") public List<Bid> bidders;
        @Label("e60c8daf587b6f7a-671355387") public List<Network> all;
    }

    public static class AdUnits {
        @Label("a6ed490af4a62023d7a7932cdc53e064-671355387") public List<Bid> bidders;
        @Label("f74a40d07e6dff3a-671355387") public List<Network> networks;
        @Label("e60c8daf587b6f7a-671355387") public List<Network> all;
        @Label("253e25788a49a05e28a1382c8b656d77c5e0ad91de2aebcf-671355387") public List<NetworkInstance> instances;
    }

    public static class Bid {
        @Label("9a85c08f579e6c63-671355387") public String sdk;
        @Label("87208200073e77bb-671355387") public double price;
        @Label("957df0152e0f5ef1674324bd64ccd62a-671355387") public String adUnit;

        /**
         * Because Bid declares only this three-argument constructor, it has no no-argument
         * constructor, unlike every other type here.
         */
        public Bid(String sdk, double price, String adUnit) {
            this.sdk = sdk;
            this.price = price;
            this.adUnit = adUnit;
        }
    }

    /**
     * Limit and rank are plain ints with no range checks; networks lists the members, each with
     * its own rank and weight.
     */
    public class AdGroup {
        @Label("674324bd64ccd62a-671355387") public String id;
        @Label("48ef493343797c0aa9cc9051c6372f60-671355387") public int limit;
        @Label("a45c6e2547ef7c4aac8f9a5174a7afe5-671355387") public int rank;
        @Label("82c7e06184cf1125f7005fb0ae18b809-671355387") public List<NetworkRef> networks;
    }

    public class NetworkRef {
        @Label("9a85c08f579e6c63-671355387") public String sdk;
        @Label("a45c6e2547ef7c4aac8f9a5174a7afe5-671355387") public int rank;
        @Label("674324bd64ccd62a-671355387") public String id;
        @Label("428e91fe8bcc629680b9feb750f9e8ca-671355387") public int weight;
    }

    /**
     * minVersion shares its label string with NetworkInstance.minVersion.
     */
    public class Strategy {
        @Label("382268ca8899b07ef7005fb0ae18b809-671355387") public String strategy;
        @Label("3002eb6e388e3404f7005fb0ae18b809-671355387") public int minVersion;
        @Label("0f5f7e0158828ad7402379f580a0910a-671355387") public int order;
        @Label("428e91fe8bcc629680b9feb750f9e8ca-671355387") public int weight;
    }

    public class NetworkSettings {
        @Label("9a85c08f579e6c63-671355387") public String sdk;
        @Label("48ef493343797c0aa9cc9051c6372f60-671355387") public int limit;
        @Label("a45c6e2547ef7c4aac8f9a5174a7afe5-671355387") public int rank;
    }

    public class Network {
        @Label("a45c6e2547ef7c4aac8f9a5174a7afe5-671355387") public int rank;
        @Label("428e91fe8bcc629680b9feb750f9e8ca-671355387") public int weight;
        @Label("9a85c08f579e6c63-671355387") public String sdk;
    }

    /**
     * Carries the same rank, weight and sdk as Network, plus priority, a url string and a
     * minVersion and maxVersion pair.
     */
    public class NetworkInstance {
        @Label("9a85c08f579e6c63-671355387") public String sdk;
        @Label("a45c6e2547ef7c4aac8f9a5174a7afe5-671355387") public int rank;
        @Label("428e91fe8bcc629680b9feb750f9e8ca-671355387") public int weight;
        @Label("c784acbc1fc2d2adf03753f741d0ff8c-671355387") public int priority;
        @Label("b675eeca4f95e1ea-671355387") public String url;
        @Label("3002eb6e388e3404f7005fb0ae18b809-671355387") public int minVersion;
        @Label("3c873ede39a9f979322cb3e8e8d05556-671355387") public int maxVersion;
    }

    /**
     * Rules.Rule reuses this type as its condition; timeout is held as a long and video as an int.
     */
    public class VideoSettings {
        @Label("8457344faf241501-671355387") public int video;
        @Label("89c310b04e74269a5b52b4f9840ab0e1-671355387") public long timeout;
    }

    /**
     * scale stays 0f unless a value is assigned.
     */
    public class ClientInfo {
        @Label("15911e4d217fc790be787785da88e71606a51bfb5199c2aaec42afb919e84da1-671355387") public float scale = 0f;
    }
}
