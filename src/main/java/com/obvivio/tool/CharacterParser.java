/*
 * Maps Chinese characters to toneless pinyin syllables through a table that the single shared
 * instance builds from TABLE on first use. getSelling then walks the text one char at a time. A
 * listed character becomes its syllable, ASCII is lower-cased, and anything else is copied
 * unchanged, so the output can mix pinyin with the original characters.
 */
package com.obvivio.tool;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Chinese characters to pinyin (lower case, no tones), for sorting and lettering city names.
 * The table covers the characters of province, city and district names; any other character
 * is kept as it is.
 */
public class CharacterParser {

    /** Each entry: a pinyin syllable followed by the characters read that way. */
    private static final String[] TABLE = {
            "a阿", "an安鞍", "ao澳", "ba巴八霸坝", "bai白百", "ban班版", "bang蚌", "bao保包宝", "bei北贝", "ben本",
            "bi毕碧壁", "bian边", "bin滨宾彬", "bo博亳渤", "bu布埠", "cang沧苍", "cao曹", "cha察", "chai柴",
            "chang长常昌畅", "chao朝潮巢", "chen郴辰陈", "cheng成城承澄程", "chi赤池", "chong重崇充", "chu滁楚",
            "chuan川", "chun春", "ci慈", "cui翠", "da大达", "dan丹单郸儋", "dang当", "dao岛", "de德", "deng登邓",
            "di迪狄棣底", "dian甸店淀", "ding定丁顶", "dong东洞", "du都杜渡独", "dun敦顿", "duo多", "e鄂峨", "en恩",
            "er尔洱二", "fan番", "fang防方坊房", "fei肥飞", "fen汾", "feng丰凤奉峰封", "fo佛", "fu福抚阜富涪扶府复浮",
            "gan甘赣干感", "gang港岗冈", "gao高", "ge格葛", "gong贡巩", "gu固古姑谷鼓", "guan关观冠莞", "guang广",
            "gui贵桂", "guo果国郭", "ha哈", "hai海", "han汉邯含韩寒", "hang杭", "hao浩濠", "he河合鹤和菏贺荷赫", "hei黑",
            "heng衡", "hong红洪鸿宏", "hu呼湖葫沪虎", "hua华化花滑", "huai淮怀槐", "huan环", "huang黄皇", "hui惠徽会回辉汇",
            "huo霍", "ji吉济鸡冀集基即积", "jia嘉佳家夹", "jian建剑简涧", "jiang江姜将疆", "jiao焦胶交", "jie揭界街节",
            "jin金锦晋津进今", "jing京荆景井静泾靖竞经", "jiu九酒", "ju莒巨句", "ka喀", "kai开凯", "kang康", "ke克可柯",
            "kou口", "kun昆", "la拉", "lai莱来", "lan兰蓝澜", "lang廊朗浪", "lao老崂", "le乐勒", "lei雷", "leng冷楞",
            "li丽利黎历李澧荔醴理犁", "lian连莲廉涟", "liang凉梁良", "liao辽聊", "lin临林邻霖", "ling陵灵岭玲", "liu六柳浏留流",
            "long龙陇隆", "lou娄楼", "lu泸鲁路禄庐鹿卢陆潞芦", "lun伦", "luo洛罗漯落", "lv吕绿旅", "ma马玛", "man满曼",
            "mao茂毛", "mei梅眉美", "men门", "meng蒙孟盟", "mi密米", "mian绵勉沔", "min闽岷民", "ming明名", "mu牡木穆",
            "na那纳", "nan南楠", "nao淖", "nei内", "ning宁", "nu怒", "pan攀盘潘磐", "peng蓬彭", "pi郫皮",
            "ping平萍屏坪评", "pu莆濮普浦蒲铺埔", "qi七齐奇祁启琪其淇綦棋旗", "qian黔潜迁前千钱乾", "qiang羌", "qiao桥乔",
            "qin秦钦沁琴勤", "qing青清庆晴", "qiong琼", "qiu丘邱秋", "qu曲衢渠区", "quan泉全", "rao饶", "ren仁任", "ri日",
            "rong荣容融蓉", "ru汝如", "rui瑞", "sa萨", "san三", "se色", "sha沙莎", "shan山汕陕善鄯", "shang上商尚",
            "shao韶邵绍", "she射涉", "shen深沈申神", "sheng省胜圣嵊", "shi石十市狮施师时史始", "shou寿首", "shu蜀舒沭树",
            "shuang双", "shui水", "shun顺", "shuo朔", "si四泗思斯", "song松嵩", "su苏宿肃素", "sui随绥遂睢", "ta塔",
            "tai台太泰", "tan谭潭坛", "tang唐汤棠塘", "tao洮桃陶", "te特", "teng滕腾", "tian天田", "tie铁",
            "tong通铜桐同潼", "tou头", "tu吐图", "tuo拓沱", "wan万皖宛湾", "wang望汪", "wei威潍渭卫魏维围尾", "wen温文汶",
            "wu武乌芜梧吴五婺无舞", "xi西锡喜溪息熙", "xia夏霞厦峡下", "xian咸仙贤县先鲜", "xiang湘襄香象祥向相乡", "xiao孝萧小晓",
            "xin新信忻欣鑫辛心", "xing兴邢星杏行", "xiong雄", "xiu秀修岫", "xu徐许旭盱叙", "xuan宣玄轩", "xue雪学", "ya雅亚牙鸭",
            "yan延烟盐岩阎兖燕沿雁严颜彦堰", "yang阳扬杨洋羊", "yao姚耀尧", "ye叶冶野业掖", "yi宜伊益义沂仪彝易依邑怡夷翼", "yin银鄞阴殷尹音印因",
            "ying营鹰英颍应荥影盈瀛", "yong永雍勇邕涌", "you攸友尤油右酉", "yu玉榆渝余禹于雨宇郁裕鱼豫虞峪育羽", "yuan元原园源沅远袁垣苑",
            "yue岳越月粤悦", "yun云运郓芸韵郧", "zang藏", "zao枣", "ze泽则", "zeng增", "zha扎札闸", "zhan湛站展占",
            "zhang张漳章彰樟掌", "zhao昭肇招赵沼", "zhe浙哲柘", "zhen圳镇真珍振贞", "zheng郑正政征", "zhi芝枝之治智志直织至芷",
            "zhong中忠钟众仲", "zhou周州舟洲", "zhu珠株驻诸竹朱祝主", "zhuang庄壮", "zhuo涿卓", "zi淄资自紫子梓孜", "zou邹",
            "zui嘴", "zun遵", "zuo左柞"
    };

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static CharacterParser instance;

    /**
     * Filled only in the constructor and only read afterwards. It is keyed by single char, so only
     * characters that fit in one UTF-16 unit can be found.
     */
    private final Map<Character, String> pinyin = new HashMap<Character, String>();

    /**
     * Splits each row at the first non-ASCII char. For "an安鞍" the loop below stops at index 2, so
     * the syllable is "an", and both 安 and 鞍 map to it.
     */
    private CharacterParser() {
        for (String row : TABLE) {
            int i = 0;
            // ASCII letters (below 128) form the syllable, and the first char at or above 128
            // starts the characters.
            while (row.charAt(i) < 128) {
                i++;
            }
            String syllable = row.substring(0, i);
            for (; i < row.length(); i++) {
                // A character that appears in two rows keeps the syllable of the later row,
                // because put overwrites.
                pinyin.put(row.charAt(i), syllable);
            }
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a table.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of every character of the text run together, e.g. "北京市" gives "beijingshi".
     */
    public String getSelling(String chs) {
        // Null text gives an empty string rather than an exception.
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // The table is checked first, so a listed character never reaches the ASCII or copy
            // branches.
            String syllable = pinyin.get(c);
            if (syllable != null) {
                buffer.append(syllable);
            } else if (c < 128) {
                buffer.append(String.valueOf(c).toLowerCase(Locale.US));
            } else {
                // A character missing from the table stays as it is, so "北X" gives "beix" and an
                // unlisted Chinese character is kept as written.
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
