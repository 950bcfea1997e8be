package p

/** One additional parameter of a [FilterRule] (whitelists, versions, hashes). */
class AddParam {
    var addpar1: String? = null
}
