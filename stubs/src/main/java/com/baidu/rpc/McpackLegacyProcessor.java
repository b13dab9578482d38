// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the legacy mcpack codec. No public
// mcpack codec exists, so this content type carries JSON bytes too.
package com.baidu.rpc;

public class McpackLegacyProcessor extends JsonProcessor {
}
