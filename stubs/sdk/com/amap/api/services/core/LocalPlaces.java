/*
 * Part of the AMap stand-in (no counterpart in the real SDK): the small local table of places that
 * the stand-in's location, geocode, POI, input-tip and route searches answer from, instead of
 * AMap's cloud. It holds the centres of twelve large cities, some of their districts and a few
 * well-known points in each (GCJ-02 coordinates, as AMap uses).
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalPlaces {

    /** A row of the table: a city centre (kind C), a district centre (D) or a point of interest (P). */
    public static final class Place {
        public final char kind;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final String district;
        public final String name;
        public final String address;
        public final String type;
        public final double lat;
        public final double lon;
        public final String id;

        Place(String row, int index) {
            String[] f = row.split("\\|", -1);
            kind = f[0].charAt(0);
            province = f[1];
            city = f[2];
            cityCode = f[3];
            adCode = f[4];
            district = f[5];
            name = f[6];
            address = f[7];
            type = f[8];
            lat = Double.parseDouble(f[9]);
            lon = Double.parseDouble(f[10]);
            // Ids are built here from the district code and the row's position in ROWS, so the row
            // at index 7 (district 110101) gets B0110101007; inserting or reordering rows changes
            // the ids of every later row.
            id = "B0" + adCode + String.format("%03d", index);
        }

        /** Province, city (once for a municipality), district and street, as AMap formats them. */
        public String formatAddress() {
            StringBuilder sb = new StringBuilder(province);
            if (!city.equals(province)) sb.append(city);
            sb.append(district).append(address);
            return sb.toString();
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lon);
        }

        public PoiItem toPoiItem(double fromLat, double fromLon, boolean withDistance) {
            PoiItem item = new PoiItem(id, point(), name, address);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setCityCode(cityCode);
            item.setAdName(district);
            item.setAdCode(adCode);
            item.setTypeDes(type);
            if (withDistance) item.setDistance((int) Math.round(distance(fromLat, fromLon, lat, lon)));
            return item;
        }
    }

    private static final String[] ROWS = {
        "C|北京市|北京市|010|110000||北京市|||39.904989|116.405285",
        "D|北京市|北京市|010|110101|东城区|东城区|||39.917544|116.418757",
        "D|北京市|北京市|010|110102|西城区|西城区|||39.915309|116.366794",
        "D|北京市|北京市|010|110105|朝阳区|朝阳区|||39.921489|116.486409",
        "D|北京市|北京市|010|110108|海淀区|海淀区|||39.959912|116.298056",
        "D|北京市|北京市|010|110106|丰台区|丰台区|||39.863642|116.286968",
        "D|北京市|北京市|010|110113|顺义区|顺义区|||40.128936|116.653525",
        "P|北京市|北京市|010|110101|东城区|天安门|东长安街|风景名胜|39.908692|116.397477",
        "P|北京市|北京市|010|110101|东城区|北京站|毛家湾胡同甲13号|交通设施服务|39.902842|116.427031",
        "P|北京市|北京市|010|110106|丰台区|北京南站|永外大街车站路12号|交通设施服务|39.865195|116.378545",
        "P|北京市|北京市|010|110113|顺义区|首都国际机场|首都机场路|交通设施服务|40.080111|116.603039",
        "P|北京市|北京市|010|110108|海淀区|中关村|中关村大街|商务住宅|39.984104|116.307503",
        "P|北京市|北京市|010|110105|朝阳区|国贸|建国门外大街1号|商务住宅|39.908722|116.460544",
        "C|上海市|上海市|021|310000||上海市|||31.231706|121.472644",
        "D|上海市|上海市|021|310101|黄浦区|黄浦区|||31.222771|121.490317",
        "D|上海市|上海市|021|310115|浦东新区|浦东新区|||31.245944|121.567706",
        "D|上海市|上海市|021|310112|闵行区|闵行区|||31.111658|121.375972",
        "D|上海市|上海市|021|310104|徐汇区|徐汇区|||31.179973|121.437520",
        "P|上海市|上海市|021|310101|黄浦区|人民广场|人民大道|风景名胜|31.231394|121.475164",
        "P|上海市|上海市|021|310101|黄浦区|外滩|中山东一路|风景名胜|31.240229|121.490697",
        "P|上海市|上海市|021|310115|浦东新区|陆家嘴|陆家嘴环路|商务住宅|31.239703|121.499763",
        "P|上海市|上海市|021|310115|浦东新区|浦东国际机场|启航路900号|交通设施服务|31.144343|121.808339",
        "P|上海市|上海市|021|310112|闵行区|上海虹桥站|申贵路1500号|交通设施服务|31.194185|121.320928",
        "P|上海市|上海市|021|310104|徐汇区|徐家汇|漕溪北路|购物服务|31.195559|121.436963",
        "C|广东省|广州市|020|440100||广州市|||23.125178|113.280637",
        "D|广东省|广州市|020|440106|天河区|天河区|||23.135589|113.361597",
        "D|广东省|广州市|020|440104|越秀区|越秀区|||23.125624|113.266841",
        "D|广东省|广州市|020|440105|海珠区|海珠区|||23.103131|113.317388",
        "D|广东省|广州市|020|440113|番禺区|番禺区|||22.938582|113.364619",
        "D|广东省|广州市|020|440111|白云区|白云区|||23.157290|113.273238",
        "P|广东省|广州市|020|440105|海珠区|广州塔|阅江西路222号|风景名胜|23.106414|113.324553",
        "P|广东省|广州市|020|440113|番禺区|广州南站|石壁街道南站北路|交通设施服务|22.988595|113.269357",
        "P|广东省|广州市|020|440111|白云区|白云国际机场|机场路|交通设施服务|23.392436|113.298786",
        "P|广东省|广州市|020|440106|天河区|天河城|天河路208号|购物服务|23.132389|113.322990",
        "P|广东省|广州市|020|440104|越秀区|广州火车站|环市西路159号|交通设施服务|23.149234|113.257339",
        "C|广东省|深圳市|0755|440300||深圳市|||22.547000|114.085947",
        "D|广东省|深圳市|0755|440304|福田区|福田区|||22.541009|114.050960",
        "D|广东省|深圳市|0755|440305|南山区|南山区|||22.531221|113.929430",
        "D|广东省|深圳市|0755|440303|罗湖区|罗湖区|||22.555341|114.123885",
        "D|广东省|深圳市|0755|440306|宝安区|宝安区|||22.754741|113.828670",
        "D|广东省|深圳市|0755|440309|龙华区|龙华区|||22.691963|114.044346",
        "P|广东省|深圳市|0755|440309|龙华区|深圳北站|致远中路28号|交通设施服务|22.609425|114.029054",
        "P|广东省|深圳市|0755|440306|宝安区|宝安国际机场|宝安机场|交通设施服务|22.639258|113.810664",
        "P|广东省|深圳市|0755|440304|福田区|市民中心|福中三路|政府机构及社会团体|22.543099|114.057868",
        "P|广东省|深圳市|0755|440305|南山区|深圳湾公园|滨海大道|风景名胜|22.511210|113.947090",
        "P|广东省|深圳市|0755|440303|罗湖区|深圳站|建设路1003号|交通设施服务|22.531894|114.117780",
        "C|浙江省|杭州市|0571|330100||杭州市|||30.287459|120.153576",
        "D|浙江省|杭州市|0571|330106|西湖区|西湖区|||30.272934|120.147376",
        "D|浙江省|杭州市|0571|330102|上城区|上城区|||30.242081|120.169484",
        "D|浙江省|杭州市|0571|330109|萧山区|萧山区|||30.162932|120.270690",
        "P|浙江省|杭州市|0571|330106|西湖区|西湖|龙井路1号|风景名胜|30.242211|120.148924",
        "P|浙江省|杭州市|0571|330102|上城区|杭州东站|天城路1号|交通设施服务|30.290851|120.212597",
        "P|浙江省|杭州市|0571|330109|萧山区|萧山国际机场|机场大道|交通设施服务|30.229503|120.434453",
        "C|江苏省|南京市|025|320100||南京市|||32.041544|118.767413",
        "D|江苏省|南京市|025|320104|秦淮区|秦淮区|||32.033818|118.786088",
        "D|江苏省|南京市|025|320102|玄武区|玄武区|||32.050678|118.797861",
        "D|江苏省|南京市|025|320114|雨花台区|雨花台区|||31.995946|118.772070",
        "P|江苏省|南京市|025|320104|秦淮区|新街口|中山路|购物服务|32.041840|118.784141",
        "P|江苏省|南京市|025|320114|雨花台区|南京南站|玉兰路98号|交通设施服务|31.968602|118.797011",
        "P|江苏省|南京市|025|320102|玄武区|玄武湖|玄武巷1号|风景名胜|32.075990|118.794230",
        "C|湖北省|武汉市|027|420100||武汉市|||30.584355|114.298572",
        "D|湖北省|武汉市|027|420106|武昌区|武昌区|||30.546536|114.307344",
        "D|湖北省|武汉市|027|420111|洪山区|洪山区|||30.504259|114.400718",
        "D|湖北省|武汉市|027|420103|江汉区|江汉区|||30.578771|114.283109",
        "D|湖北省|武汉市|027|420116|黄陂区|黄陂区|||30.874155|114.374025",
        "P|湖北省|武汉市|027|420106|武昌区|黄鹤楼|蛇山西山坡特1号|风景名胜|30.544723|114.302332",
        "P|湖北省|武汉市|027|420111|洪山区|武汉站|白云路|交通设施服务|30.607146|114.424040",
        "P|湖北省|武汉市|027|420103|江汉区|汉口站|发展大道|交通设施服务|30.618031|114.255620",
        "P|湖北省|武汉市|027|420116|黄陂区|天河国际机场|机场大道|交通设施服务|30.783758|114.208100",
        "C|湖南省|长沙市|0731|430100||长沙市|||28.228209|112.938814",
        "D|湖南省|长沙市|0731|430102|芙蓉区|芙蓉区|||28.193106|112.988094",
        "D|湖南省|长沙市|0731|430103|天心区|天心区|||28.192375|112.973070",
        "D|湖南省|长沙市|0731|430104|岳麓区|岳麓区|||28.213044|112.911591",
        "D|湖南省|长沙市|0731|430105|开福区|开福区|||28.201336|112.985525",
        "D|湖南省|长沙市|0731|430111|雨花区|雨花区|||28.109937|113.016337",
        "D|湖南省|长沙市|0731|430121|长沙县|长沙县|||28.237882|113.080098",
        "P|湖南省|长沙市|0731|430102|芙蓉区|五一广场|五一大道|风景名胜|28.195994|112.977021",
        "P|湖南省|长沙市|0731|430104|岳麓区|橘子洲|橘子洲头2号|风景名胜|28.173005|112.962540",
        "P|湖南省|长沙市|0731|430104|岳麓区|岳麓山|登高路58号|风景名胜|28.186290|112.940017",
        "P|湖南省|长沙市|0731|430111|雨花区|长沙南站|花侯路|交通设施服务|28.147920|113.065210",
        "P|湖南省|长沙市|0731|430102|芙蓉区|长沙火车站|车站北路|交通设施服务|28.194280|113.013320",
        "P|湖南省|长沙市|0731|430121|长沙县|黄花国际机场|机场路|交通设施服务|28.189158|113.219633",
        "P|湖南省|长沙市|0731|430105|开福区|湖南省博物馆|东风路50号|科教文化服务|28.211980|112.993870",
        "C|四川省|成都市|028|510100||成都市|||30.659462|104.065735",
        "D|四川省|成都市|028|510105|青羊区|青羊区|||30.667648|104.055731",
        "D|四川省|成都市|028|510104|锦江区|锦江区|||30.657689|104.080989",
        "D|四川省|成都市|028|510108|成华区|成华区|||30.660275|104.103077",
        "D|四川省|成都市|028|510107|武侯区|武侯区|||30.630862|104.043390",
        "D|四川省|成都市|028|510116|双流区|双流区|||30.573243|103.922706",
        "P|四川省|成都市|028|510105|青羊区|天府广场|人民南路一段|风景名胜|30.657420|104.065840",
        "P|四川省|成都市|028|510104|锦江区|春熙路|春熙路|购物服务|30.654330|104.080160",
        "P|四川省|成都市|028|510108|成华区|成都东站|邛崃山路333号|交通设施服务|30.629620|104.141530",
        "P|四川省|成都市|028|510116|双流区|双流国际机场|机场路|交通设施服务|30.578500|103.947100",
        "C|重庆市|重庆市|023|500000||重庆市|||29.533155|106.504962",
        "D|重庆市|重庆市|023|500103|渝中区|渝中区|||29.556742|106.562880",
        "D|重庆市|重庆市|023|500112|渝北区|渝北区|||29.601451|106.512851",
        "D|重庆市|重庆市|023|500105|江北区|江北区|||29.575352|106.532844",
        "P|重庆市|重庆市|023|500103|渝中区|解放碑|民族路|购物服务|29.557700|106.577000",
        "P|重庆市|重庆市|023|500103|渝中区|洪崖洞|嘉陵江滨江路88号|风景名胜|29.562790|106.578430",
        "P|重庆市|重庆市|023|500112|渝北区|重庆北站|昆仑大道|交通设施服务|29.608100|106.551300",
        "P|重庆市|重庆市|023|500112|渝北区|江北国际机场|机场路|交通设施服务|29.719200|106.641700",
        "C|陕西省|西安市|029|610100||西安市|||34.263161|108.948024",
        "D|陕西省|西安市|029|610103|碑林区|碑林区|||34.251061|108.946994",
        "D|陕西省|西安市|029|610112|未央区|未央区|||34.308230|108.946022",
        "D|陕西省|西安市|029|610113|雁塔区|雁塔区|||34.213389|108.926593",
        "P|陕西省|西安市|029|610103|碑林区|钟楼|东大街|风景名胜|34.261020|108.942160",
        "P|陕西省|西安市|029|610113|雁塔区|大雁塔|雁塔路|风景名胜|34.218230|108.964410",
        "P|陕西省|西安市|029|610112|未央区|西安北站|元朔路|交通设施服务|34.376610|108.939300",
        "C|天津市|天津市|022|120000||天津市|||39.125596|117.190182",
        "D|天津市|天津市|022|120101|和平区|和平区|||39.118327|117.195907",
        "D|天津市|天津市|022|120105|河北区|河北区|||39.156632|117.201569",
        "P|天津市|天津市|022|120105|河北区|天津站|新纬路1号|交通设施服务|39.136200|117.210100",
        "P|天津市|天津市|022|120105|河北区|天津之眼|三岔河口永乐桥|风景名胜|39.153600|117.180600",
    };

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        for (int i = 0; i < ROWS.length; i++) {
            PLACES.add(new Place(ROWS[i], i));
        }
    }

    private LocalPlaces() {
    }

    public static List<Place> all() {
        return Collections.unmodifiableList(PLACES);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The name without its trailing administrative word: "长沙市" and "长沙" compare equal. */
    public static String shortName(String name) {
        if (name == null) return "";
        String n = name.trim();
        // Names of two characters are kept whole, so "北京市" becomes "北京" but "北京" stays as it is.
        if (n.length() > 2 && (n.endsWith("市") || n.endsWith("省"))) n = n.substring(0, n.length() - 1);
        return n;
    }

    /** True when the text names this place's city (by name or city code). */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) return false;
        String c = city.trim();
        // Besides the name, the text may be the phone city code such as 0731 or an adcode prefix
        // such as 4301, either of which matches every Changsha row.
        return shortName(p.city).equals(shortName(c)) || p.cityCode.equals(c) || p.adCode.startsWith(c);
    }

    /** True when some row of the table belongs to the named city. */
    public static boolean knowsCity(String city) {
        for (Place p : PLACES) {
            if (inCity(p, city)) return true;
        }
        return false;
    }

    /**
     * The district (or, failing that, city) centre nearest to the point: it gives the province,
     * city and district of a reverse geocode. Null only if the table were empty.
     */
    public static Place nearestArea(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : PLACES) {
            if (p.kind == 'P') continue;
            double d = distance(lat, lon, p.lat, p.lon);
            // A city centre only wins over its districts when clearly nearer.
            if (p.kind == 'C') d *= 1.5;
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Points of interest within radius metres of the point, nearest first. */
    public static List<Place> poisWithin(final double lat, final double lon, double radius) {
        List<Place> list = new ArrayList<>();
        for (Place p : PLACES) {
            if (p.kind == 'P' && distance(lat, lon, p.lat, p.lon) <= radius) list.add(p);
        }
        sortByDistance(list, lat, lon);
        return list;
    }

    public static void sortByDistance(List<Place> list, final double lat, final double lon) {
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon));
            }
        });
    }

    /** True when the keyword occurs in the place's name, street, type, district or city. */
    public static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim();
        return p.name.contains(k) || p.address.contains(k) || p.type.contains(k)
                || (!p.district.isEmpty() && p.district.contains(k))
                || p.city.contains(k) || (k.length() >= 2 && shortName(p.city).equals(shortName(k)));
    }

    /**
     * Points of interest that match the keyword. Those in the given city come first; with
     * cityLimit only those are returned.
     */
    public static List<Place> searchPois(String keyword, String city, boolean cityLimit) {
        List<Place> inCity = new ArrayList<>();
        List<Place> others = new ArrayList<>();
        // When the city is null, empty or absent from the table, hasCity is false, so every
        // matching point goes into others and cityLimit has no effect.
        boolean hasCity = knowsCity(city);
        for (Place p : PLACES) {
            if (p.kind != 'P' || !matches(p, keyword)) continue;
            if (hasCity && inCity(p, city)) inCity.add(p);
            else if (!hasCity || !cityLimit) others.add(p);
        }
        inCity.addAll(others);
        return inCity;
    }

    /**
     * Forward geocode: the most specific row an address names. A point's name wins over a
     * district, a district over a city. The city, when given, narrows the choice.
     */
    public static Place geocode(String address, String city) {
        if (address == null || address.trim().isEmpty()) return null;
        String a = address.trim();
        Place best = null;
        int bestScore = 0;
        for (Place p : PLACES) {
            int score = 0;
            // Worked case: for "长沙南站" with no city, the station row scores 30 and then 35 because
            // the text holds "长沙", while the Changsha centre scores 10 and then 15, so the station
            // is returned.
            if (p.kind == 'P' && a.contains(p.name)) score = 30;
            else if (p.kind == 'P' && p.name.contains(a)) score = 25;
            else if (p.kind == 'D' && a.contains(p.district)) score = 20;
            else if (p.kind == 'C' && a.contains(shortName(p.city))) score = 10;
            if (score == 0) continue;
            if (a.contains(shortName(p.city)) || inCity(p, city)) score += 5;
            else if (knowsCity(city) || mentionsOtherCity(a, p)) continue;
            if (score > bestScore) {
                bestScore = score;
                best = p;
            }
        }
        return best;
    }

    private static boolean mentionsOtherCity(String text, Place p) {
        for (Place c : PLACES) {
            if (c.kind == 'C' && !c.city.equals(p.city) && text.contains(shortName(c.city))) return true;
        }
        return false;
    }
}
