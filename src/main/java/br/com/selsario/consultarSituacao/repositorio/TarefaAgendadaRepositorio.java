/*
 * Scheduled-task definition that names JobGwRepositorio as its job class. It passes no parameters,
 * so the job receives an empty parameter map.
 */
package br.com.selsario.consultarSituacao.repositorio;

import br.com.selsario.eutil.agendamentotarefas.TarefaAgendada;

import java.util.Map;

public class TarefaAgendadaRepositorio extends TarefaAgendada {

    public TarefaAgendadaRepositorio() {
        // Task identity is the class's simple name plus the fixed label "LimparRepositorio".
        super(TarefaAgendadaRepositorio.class.getSimpleName(), "LimparRepositorio");
        setCaminhoClassJob(JobGwRepositorio.class.getName());
    }

    @Override
    protected void montarParams(Map<String, Object> map) {
    }
}
